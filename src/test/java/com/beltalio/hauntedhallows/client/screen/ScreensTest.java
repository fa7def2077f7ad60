/*
 * Drives the carving, gravestone and journal screens through clicks, drags, typed text and key
 * presses, and checks both what each frame draws and what reaches the server. Widgets are found by
 * their message text and clicked at their centre, while the carving grid is clicked at fixed
 * screen coordinates. After each closing action the test reads the server-side block entity or
 * journal data to confirm that the sent packet took effect.
 */
package com.beltalio.hauntedhallows.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.block.entity.CarvablePumpkinBlockEntity;
import com.beltalio.hauntedhallows.block.entity.GravestoneBlockEntity;
import com.beltalio.hauntedhallows.journal.HallowJournalData;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreensTest {
    @TempDir
    Path world;

    /**
     * The block that every placement and use in the carving and gravestone tests targets.
     */
    static final BlockPos POS = new BlockPos(0, 64, 2);

    /** Clicks the middle of the first widget of the open screen that matches. */
    static List<String> click(Main game, Predicate<AbstractWidget> which) {
        // Throws NoSuchElementException when no widget matches; the click lands at x + width/2, y
        // + height/2.
        AbstractWidget w = game.client.f_91080_.widgets.stream().filter(which).findFirst().orElseThrow();
        return game.run("click " + (w.m_252754_() + w.m_5711_() / 2) + " " + (w.m_252907_() + w.f_93619_ / 2));
    }

    /**
     * Compares the widget's message exactly, so untranslated keys such as gui.done are matched as
     * returned.
     */
    static Predicate<AbstractWidget> named(String text) {
        return w -> w.m_6035_().getString().equals(text);
    }

    /**
     * Returns the first [frame] line of a frame command and throws if there is none.
     */
    static String frame(Main game) {
        return game.run("frame").stream().filter(l -> l.startsWith("[frame]")).findFirst().orElseThrow();
    }

    @Test
    void theCarvingScreenCarvesAndRestoresCellsAndSendsTheCarvingOnlyWhenEdited() {
        Main game = Main.start(world);
        game.run("/setblock 0 64 2 hauntedhallows:carvable_pumpkin");
        game.run("/give @s hauntedhallows:pumpkin_carving_knife");
        game.run("slot 1");
        assertTrue(game.run("use 0 64 2 north").contains("[screen] PumpkinCarvingScreen"));
        // the 16x16 grid: 8-pixel cells from (149, 39) on the 427x240 screen
        game.run("click 174 40");
        // With cells from (149, 39), the click at 174,40 hits column (174-149)/8 = 3, row 0; the
        // drag at y 56 covers row (56-39)/8 = 2 across columns 0 to (185-149)/8 = 4; the button-1
        // click at 150,56 restores column 0 of that row, leaving 1 + 5 - 1 = 5 carved pixels.
        game.run("drag 150 56 185 56");
        game.run("click 150 56 1");
        List<String> done = click(game, named("gui.done"));
        // Done sends the carving and closes the screen, after which the server's block entity
        // holds exactly those cells.
        assertTrue(done.contains("[server] UpdateCarvingC2SPacket"), done.toString());
        assertTrue(done.contains("[screen] closed"));
        CarvablePumpkinBlockEntity pumpkin = (CarvablePumpkinBlockEntity) game.player.m_284548_().m_7702_(POS);
        assertTrue(pumpkin.isCarved(3, 0));
        assertTrue(pumpkin.isCarved(1, 2) && pumpkin.isCarved(4, 2));
        assertFalse(pumpkin.isCarved(0, 2));
        assertEquals(5, CarvablePumpkinBlockEntity.countCarvedPixels(pumpkin.getCarving()));

        // unedited (Esc), and carved then reverted: nothing changes
        game.run("use 0 64 2 north");
        // Closing without edits sends nothing; carving a cell and then reverting also leaves the
        // count at 5.
        assertFalse(game.run("press 256").contains("[server] UpdateCarvingC2SPacket"));
        game.run("use 0 64 2 north");
        game.run("click 200 100");
        click(game, named("Revert"));
        click(game, named("gui.done"));
        assertEquals(5, CarvablePumpkinBlockEntity.countCarvedPixels(pumpkin.getCarving()));

        // regrow clears the face
        game.run("use 0 64 2 north");
        // Regrow clears every cell and counts as an edit, so Done sends it and the pumpkin is left
        // with no carving.
        click(game, named("Regrow"));
        assertTrue(click(game, named("gui.done")).contains("[server] UpdateCarvingC2SPacket"));
        assertFalse(pumpkin.hasCarving());
        game.stop();
    }

    @Test
    void theGravestoneScreenTakesTwoLinesOfEighteenAndSendsThemOnClose() {
        Main game = Main.start(world);
        game.run("/setblock 0 64 2 hauntedhallows:smooth_stone_gravestone");
        assertTrue(game.run("use 0 64 2 north").contains("[screen] GravestoneScreen"));
        // The first line keeps only the leading characters typed; with the key press that follows,
        // it ends as the 17-character text asserted below.
        game.run("type Here lies Steve the Brave");
        game.run("press 259");
        // The second line is focused by clicking its field; the section sign in the typed text is
        // dropped, leaving RIP.
        click(game, w -> w.m_6035_().getString().equals("Second line"));
        game.run("type R\u00a7IP");
        assertTrue(frame(game).endsWith("Gravestone inscription | Here lies Steve t | RIP | Done"));
        List<String> done = click(game, named("Done"));
        assertTrue(done.contains("[server] UpdateGravestoneC2SPacket"), done.toString());
        GravestoneBlockEntity stone = (GravestoneBlockEntity) game.player.m_284548_().m_7702_(POS);
        assertEquals("Here lies Steve t", stone.getFirstLine());
        assertEquals("RIP", stone.getSecondLine());

        // reopened with the saved lines; Esc sends them again
        game.run("use 0 64 2 north");
        // Reopening shows the saved lines, and Esc sends them again even without edits.
        assertTrue(frame(game).endsWith("| Here lies Steve t | RIP | Done"));
        assertTrue(game.run("press 256").contains("[server] UpdateGravestoneC2SPacket"));
        game.stop();
    }

    @Test
    void theJournalBookOpensFromItsItemAndTheJKeyAndTurnsToItsSectionsAndEntries() {
        Main game = Main.start(world);
        // While the journal is locked, the key opens no screen; using the item sends the open
        // packet and shows the book on its calendar page.
        assertTrue(game.run("key J").stream().noneMatch(l -> l.startsWith("[screen]")), "locked journal");
        List<String> open = game.run("use");
        assertTrue(open.contains("[client] OpenHallowJournalS2CPacket") && open.contains("[screen] HallowJournalBookScreen"), open.toString());
        String calendar = frame(game);
        assertTrue(calendar.contains("Full moon") && calendar.contains("Standalone"), calendar);
        click(game, named("Lore"));
        String lore = frame(game);
        // Before anything is unlocked, the Lore index lists Zombie but not Ghost.
        assertTrue(lore.contains("Lore Index") && lore.contains("Zombie") && !lore.contains("Ghost"), lore);

        // entries unlock on the server; the open book refreshes itself every 100 ticks
        game.run("/hallownight journal unlock entries");
        assertTrue(game.run("wait 100").contains("[client] OpenHallowJournalS2CPacket"));
        click(game, named("Lore"));
        assertTrue(frame(game).contains("Ghost"));
        click(game, named("Ghost"));
        assertTrue(frame(game).contains("The restless dead of"));

        click(game, named("Functionality"));
        click(game, named("Holy Water"));
        // The click at 340,193 moves through the Holy Water entry: first the numbered brew order,
        // then the following text.
        game.run("click 340 193");
        String brew = frame(game);
        assertTrue(brew.contains("Brew in this order:") && brew.contains("4. Garlic"), brew);
        game.run("click 340 193");
        assertTrue(frame(game).contains("Brew the bottle with"));

        click(game, named("Functionality"));
        click(game, named("Ghost"));
        String ghost = frame(game);
        // A mob entry under Functionality shows its Latin name and base stats.
        assertTrue(ghost.contains("Spiritus Inquietus") && ghost.contains("Health: 20 | Armour: 0"), ghost);
        click(game, named("Calendar"));
        click(game, named("Treats"));
        assertTrue(frame(game).matches(".*Treat Collection \\| 0 / \\d+ tasted.*"));

        game.run("press 256");
        game.run("/hallownight journal unlock all");
        assertTrue(game.run("key J").contains("[screen] HallowJournalBookScreen"));
        click(game, named("Treats"));
        // The backreference to the first number matches only when the tasted count equals the
        // total, so every treat counts as tasted.
        assertTrue(frame(game).matches(".*Treat Collection \\| (\\d+) / \\1 tasted.*"));
        game.stop();
    }

    @Test
    void theCollectionsDeleteAPumpkinDesignCopyACostumeAndReturnToTheBook() {
        Main game = Main.start(world);
        game.run("/hallownight journal unlock collections");
        // A single carved cell is archived straight into the player's journal data, so the
        // collection has one design to show.
        long[] design = {1L, 0L, 0L, 0L};
        HallowJournalData.archivePumpkinDesign(game.player, design);
        game.run("use");
        click(game, named("Pumpkins"));
        // Pumpkins opens a separate collection screen rather than a page of the book.
        assertInstanceOf(HallowJournalScreen.class, game.client.f_91080_);
        assertTrue(frame(game).contains("Designs archived: 1"));
        List<String> deleted = click(game, named("Delete this design"));
        assertTrue(deleted.contains("[server] DeletePumpkinDesignC2SPacket"));
        // Deleting sends its packet and empties the server-side list, and the screen then shows
        // the empty-collection text.
        assertTrue(HallowJournalData.getPumpkinDesigns(game.player).isEmpty());
        assertTrue(frame(game).contains("No designs yet. Carve a pumpkin to archive its design here."));

        // Esc from a collection returns to the book, and the Calendar tab keeps the book screen
        // open.
        assertTrue(game.run("press 256").contains("[screen] HallowJournalBookScreen"), "Esc returns to the book");
        click(game, named("Blood"));
        assertTrue(frame(game).contains("Blood"));
        click(game, named("Calendar"));
        assertInstanceOf(HallowJournalBookScreen.class, game.client.f_91080_);

        click(game, named("Costumes"));
        // Pages forward until a button ending in " cosplay top" appears, then clicks the first
        // such button.
        while (game.client.f_91080_.widgets.stream().noneMatch(w -> w.m_6035_().getString().endsWith(" cosplay top"))) {
            click(game, w -> w instanceof net.minecraft.client.gui.screens.inventory.PageButton p && p.isForward);
        }
        List<String> copy = click(game, w -> w.m_6035_().getString().endsWith(" cosplay top"));
        assertTrue(copy.contains("[server] CopyMobCosplayC2SPacket"));
        // Copying without a top template is refused with a message; once one is in the inventory,
        // the same click yields a mob cosplay chestplate.
        assertTrue(copy.contains("[action bar] You need a Cosplay Template (Top) to copy this costume"), copy.toString());
        game.run("/give @s hauntedhallows:cosplay_template_top");
        copy = click(game, w -> w.m_6035_().getString().endsWith(" cosplay top"));
        assertTrue(copy.contains("[inventory] +1 hauntedhallows:mob_cosplay_chestplate"), copy.toString());
        game.stop();
    }
}

/*
 * Drives a started game through commands and direct item calls to check the mod's placeable and
 * held items. It covers a bow firing a holy arrow, a carved pumpkin keeping its carving through
 * its tooltip, wearing, placement, stencil copy and knife use, a two-block ghost sheet lantern,
 * two-anchor bunting, wall decals that advance their design, and a wearable trophy. Each test
 * starts its own game in a fresh temporary world and stops it at the end. The static tooltip
 * helper is also used by another test class.
 */
package com.beltalio.hauntedhallows.item;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.block.GhostSheetLanternBlock;
import com.beltalio.hauntedhallows.block.entity.CarvablePumpkinBlockEntity;
import com.beltalio.hauntedhallows.block.entity.SpookyWallDecalBlockEntity;
import com.beltalio.hauntedhallows.decoration.WallDecalDesigns;
import com.beltalio.hauntedhallows.entity.HolyArrowEntity;
import com.beltalio.hauntedhallows.registry.ModDecorations;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.registry.ModTrophies;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlaceablesTest {
    /**
     * JUnit supplies a new empty directory for each test, so no world state carries over between
     * tests.
     */
    @TempDir
    Path world;

    /**
     * Selects hotbar slot 1 before handing over the stack. Callers later read the count and tags
     * of the very ItemStack they passed, so they expect it to be held as is, not copied.
     */
    static void hold(Main game, ItemStack stack) {
        game.run("slot 1");
        game.player.m_21008_(InteractionHand.MAIN_HAND, stack);
    }

    /**
     * Collects the item's lines into a fresh list and returns their plain text. Because of the
     * null arguments, the item's own code must work without a level or a tooltip flag.
     */
    static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, null, lines, null);
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void aBowShootsAHolyArrow() {
        Main game = Main.start(world);
        // The starter journal fills slot 0, so the bow lands in slot 1 and the arrows after it.
        game.run("/give @s minecraft:bow");
        game.run("/give @s hauntedhallows:holy_arrow 3");
        game.run("slot 1");
        game.run("use");
        // Twenty ticks is a bow's full draw, so the release fires at full power.
        game.run("wait 20");
        // Exactly one of the three holy arrows must be used up.
        assertTrue(game.run("release").contains("[inventory] -1 hauntedhallows:holy_arrow"));
        // Takes the first holy arrow found in the level and fails the test if none was spawned.
        HolyArrowEntity arrow = (HolyArrowEntity) game.player.m_284548_().entities().stream().filter(e -> e instanceof HolyArrowEntity).findFirst().orElseThrow();
        assertEquals(game.player, arrow.m_19749_());
        assertTrue(arrow.m_20184_().f_82481_ > 1.0);
        game.stop();
    }

    @Test
    void aCarvedPumpkinIsPlacedWithItsCarvingWornAsAMaskAndReadByStencilAndKnife() {
        Main game = Main.start(world);
        // Four longs of 64 bits give 256 pixels. 0b1011 sets three bits and 1L << 40 sets one
        // more, so the tooltip reads 4/256.
        long[] carving = {0b1011L, 0L, 1L << 40, 0L};
        ItemStack pumpkin = new ItemStack(ModItems.CARVABLE_PUMPKIN.get());
        pumpkin.m_41698_(CarvablePumpkinBlockEntity.BLOCK_ENTITY_TAG).m_128388_(CarvablePumpkinBlockEntity.TAG_CARVING, carving);
        assertEquals(List.of("Carved pixels: 4/256"), tooltip(pumpkin));
        // A stack with no carving tag gets the other tooltip line.
        assertEquals(List.of("Not carved yet"), tooltip(new ItemStack(ModItems.CARVABLE_PUMPKIN.get())));
        assertTrue(pumpkin.m_41720_().canEquip(pumpkin, EquipmentSlot.HEAD, game.player));
        assertTrue(pumpkin.m_41720_().isEnderMask(pumpkin, game.player, null));
        // The item registers its client extension through the consumer, and this list captures it
        // so the helmet overlay can be called directly.
        List<IClientItemExtensions> client = new ArrayList<>();
        pumpkin.m_41720_().initializeClient(client::add);
        client.get(0).renderHelmetOverlay(pumpkin, game.player, 320, 240, 0.0F); // PumpkinHelmetOverlay draws

        hold(game, pumpkin);
        // Using the top face of the block at y 63 puts the pumpkin one above, at y 64.
        game.run("use 2 63 0");
        BlockPos placed = new BlockPos(2, 64, 0);
        assertArrayEquals(carving, ((CarvablePumpkinBlockEntity) game.player.m_284548_().m_7702_(placed)).getCarving());

        ItemStack stencil = new ItemStack(ModItems.PUMPKIN_STENCIL.get());
        assertEquals(List.of("Use on a carved pumpkin to copy its carving"), tooltip(stencil));
        hold(game, stencil);
        // The stencil is used on the placed pumpkin's west face and must end up with the same four
        // longs.
        assertTrue(game.run("use 2 64 0 west").contains("[action bar] The pumpkin's carving is copied onto the stencil"));
        assertArrayEquals(carving, PumpkinStencilItem.getStoredPattern(stencil));
        // Once filled, the first tooltip line switches from the usage hint to the pixel count.
        assertEquals("Stored pattern: 4 carved pixels", tooltip(stencil).get(0));

        hold(game, new ItemStack(ModItems.PUMPKIN_CARVING_KNIFE.get()));
        List<String> out = game.run("use 2 64 0 west");
        // The knife is checked only by its client message, not by a change to the block. The full
        // output serves as the failure message.
        assertTrue(out.stream().anyMatch(l -> l.startsWith("[client] OpenCarving")), out.toString());
        game.stop();
    }

    @Test
    void aGhostSheetLanternHangsUnderACeilingOnlyWithRoomBelow() {
        Main game = Main.start(world);
        // Stone at y 67 is the ceiling. Clicking its underside puts the lantern block at y 66 and
        // its hanging lower part at y 65.
        game.run("/setblock 3 67 0 minecraft:stone");
        hold(game, new ItemStack(ModDecorations.GHOST_SHEET_LANTERN_ITEM.get(), 2));
        game.run("use 3 67 0 down");
        ServerLevel level = game.player.m_284548_();
        assertTrue(level.m_8055_(new BlockPos(3, 65, 0)).m_61143_(GhostSheetLanternBlock.HANGING));
        assertTrue(level.m_8055_(new BlockPos(3, 66, 0)).m_60713_(ModDecorations.GHOST_SHEET_LANTERN.get()));
        // This stone sits right on the ground, so the space under it cannot hold both parts.
        game.run("/setblock 5 64 0 minecraft:stone");
        game.run("use 5 64 0 down"); // no room: the lower half would be the grass
        // Two lanterns were held and one was placed, so a count of 1 shows the second use placed
        // nothing.
        assertEquals(1, game.player.m_21205_().m_41613_());
        game.stop();
    }

    @Test
    void buntingIsAnchoredLinkedAndCancelledWhileSneaking() {
        Main game = Main.start(world);
        // Two stone anchors six blocks apart along z.
        game.run("/setblock 0 65 3 minecraft:stone");
        game.run("/setblock 0 65 9 minecraft:stone");
        game.run("/give @s hauntedhallows:spooky_bunting 4");
        game.run("slot 1");
        // Without sneaking, the bunting only shows a hint.
        assertTrue(game.run("use 0 65 3 south").contains("[action bar] Sneak to place a bunting anchor"));
        game.run("sneak on");
        assertTrue(game.run("use 0 65 3 south").contains("[action bar] First anchor chosen: now use a second anchor"));
        assertTrue(game.run("use 0 65 9 north").contains("[action bar] Bunting strung between the anchors"));
        // The stack has gone from 4 to 2 across these steps.
        assertEquals(2, game.player.m_21205_().m_41613_());
        // A new first anchor is chosen, and then a use on no block drops it.
        assertTrue(game.run("use 0 65 4 south").contains("[action bar] First anchor chosen: now use a second anchor"));
        assertTrue(game.run("use").contains("[action bar] Bunting cancelled"));
        game.stop();
    }

    @Test
    void aWallDecalTakesTheStacksNextDesignAndATrophyIsWorn() {
        Main game = Main.start(world);
        game.run("/setblock 5 64 0 minecraft:stone");
        ItemStack decals = new ItemStack(ModDecorations.SPOOKY_WALL_DECAL_ITEM.get(), 2);
        // A stack with no stored next design reports the fallback.
        ResourceLocation next = SpookyWallDecalItem.getNextDesign(decals);
        assertEquals(WallDecalDesigns.FALLBACK, next);
        hold(game, decals);
        // Clicking the west face of the stone at x 5 puts the decal in the air block at x 4.
        game.run("use 5 64 0 west");
        assertEquals(next, ((SpookyWallDecalBlockEntity) game.player.m_284548_().m_7702_(new BlockPos(4, 64, 0))).getDesign());
        assertEquals(1, decals.m_41613_());
        // After placing, the stack keeps a next-design tag for the following decal.
        assertTrue(decals.m_41783_().m_128441_(SpookyWallDecalItem.NEXT_DESIGN));

        ItemStack trophy = new ItemStack(ModTrophies.DEMON_TROPHY_ITEM.get(), 2);
        // The trophy is refused for the chest slot, while the plain use below puts it on the head.
        assertFalse(trophy.m_41720_().canEquip(trophy, EquipmentSlot.CHEST, game.player));
        hold(game, trophy);
        // A use with no target puts the held trophy on the head, leaving 1 of the 2.
        game.run("use");
        assertTrue(game.player.m_6844_(EquipmentSlot.HEAD).m_150930_(trophy.m_41720_()));
        game.run("use"); // the head is taken
        // With the head slot already filled, the second use leaves the count at 1 and the worn
        // trophy in place.
        assertEquals(1, trophy.m_41613_());
        assertNotEquals(ItemStack.f_41583_, game.player.m_6844_(EquipmentSlot.HEAD));
        game.stop();
    }
}

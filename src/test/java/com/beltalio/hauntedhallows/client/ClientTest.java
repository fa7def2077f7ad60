/*
 * Exercises the client side of a running game: key bindings that send requests, tooltips, menus
 * and screens opened from server state, packet receivers called directly, the creative tab's
 * filter buttons, and the colour, render-layer, dimension-effect and ambience registrations. Each
 * test starts a game in a temporary world, drives it with console-style commands and reads back
 * the tagged lines each command returns, such as [server], [client], [screen], [frame] and [action
 * bar]. Some steps set up state by reaching into server or client objects directly, for example
 * building treat offers or passing a payload to a receiver.
 */
package com.beltalio.hauntedhallows.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.festival.CostumeTradeHint;
import com.beltalio.hauntedhallows.festival.TreatTradeData;
import com.beltalio.hauntedhallows.menu.TreatTradeMenu;
import com.beltalio.hauntedhallows.registry.ModBlocks;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.vampire.BatFormManager;
import com.beltalio.hauntedhallows.werewolf.WolfFormNetwork;
import java.nio.file.Path;
import java.util.List;
import com.beltalio.hauntedhallows.registry.ModCreativeTabs;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientTest {
    @TempDir
    Path world;

    /**
     * Runs one command and returns its first [frame] line; when there is none, the AssertionError
     * carries the whole output so a failing run shows what was printed.
     */
    static String frame(Main game, String line) {
        List<String> out = game.run(line);
        return out.stream().filter(l -> l.startsWith("[frame]")).findFirst().orElseThrow(() -> new AssertionError(out.toString()));
    }

    @Test
    void theJournalBatFormAndArmourKeysSendTheirRequests() {
        Main game = Main.start(world);
        // While the journal is locked the key still sends the request, and the test checks that
        // the server does not answer with the open packet.
        List<String> locked = game.run("key J");
        assertTrue(locked.contains("[server] RequestOpenHallowJournalC2SPacket"));
        assertFalse(locked.contains("[client] OpenHallowJournalS2CPacket"), "the server opens only an unlocked journal");
        // After using the held item and closing its screen with Esc, the J key opens the journal
        // screen directly.
        game.run("use");
        game.run("press 256");
        assertTrue(game.run("key J").contains("[screen] HallowJournalBookScreen"));
        // With the journal screen still open, a second press sends no request.
        assertFalse(game.run("key J").contains("[server] RequestOpenHallowJournalC2SPacket"), "not while a screen is open");
        game.run("press 256");

        // Without vampirism the key is refused with an action bar message; the command grants
        // vampirism and 13000 sets night, after which the toggle goes to the server and the sync
        // comes back.
        assertTrue(game.run("key V").contains("[action bar] Only vampires can take bat form"));
        game.run("/hallownight vampirism give");
        game.run("/time set 13000");
        List<String> bat = game.run("key V");
        assertTrue(bat.contains("[server] ToggleBatFormC2SPacket") && bat.contains("[client] SyncBatFormS2CPacket"), bat.toString());
        assertTrue(BatFormManager.isInBatForm(game.client.f_91074_));
        // The bat texture must still be used after the player moves to the Nether.
        game.run("/execute in minecraft:the_nether run tp @s 0 70 0");
        assertTrue(game.run("frame").contains("[frame] textures: [minecraft:textures/entity/bat.png]"), "drawn as a bat, after a trip to the Nether too");

        // The ability key sends its packet even with no armour worn, and the server answers with
        // the refusal message.
        List<String> armour = game.run("key G");
        assertTrue(armour.contains("[server] ActivateSpectralPhaseC2SPacket"));
        assertTrue(armour.contains("[action bar] Wear ectoplasm armour to use its ability"), armour.toString());
        game.stop();
    }

    @Test
    void theKarmaMetronomeTooltipShowsTheSyncedScoreTierAndSwitch() {
        Main game = Main.start(world);
        game.run("/give @s hauntedhallows:karma_metronome");
        // The whole tooltip at score 0: the name, the signed score, the tier, and the note that
        // negative scores bring good luck.
        assertEquals(List.of("> tooltip 1", "[tooltip] Karma Metronome", "[tooltip] Karma: +0",
                "[tooltip] Neutral", "[tooltip] Negative karma brings good luck, positive karma bad luck"), game.run("tooltip 1"));
        // A score of -60 shows the Good Luck II tier and 100 shows Bad Luck III; switching karma
        // off keeps the +100 score and adds the disabled notice.
        game.run("/hallownight karma set -60");
        assertTrue(game.run("tooltip 1").contains("[tooltip] Good Luck II"));
        game.run("/hallownight karma set 100");
        assertTrue(game.run("tooltip 1").contains("[tooltip] Bad Luck III"));
        game.run("/hallownight karma off");
        List<String> off = game.run("tooltip 1");
        assertTrue(off.contains("[tooltip] Karma: +100") && off.contains("[tooltip] Karma is disabled (score preserved)"), off.toString());
        game.stop();
    }

    @Test
    void theTreatTradeScreenOpensForItsMenuTakesAnOfferAndShowsTheCostumeHint() {
        Main game = Main.start(world);
        // Festival mode and night are set first; the offers for this night, player, bell position
        // and villager come from the saved trade data, with the supplier listing three treats.
        game.run("/hallownight mode on");
        game.run("/time set 13000");
        game.run("/summon minecraft:villager 2 64 2");
        ServerLevel level = game.player.m_284548_();
        Villager villager = (Villager) level.entities().stream().filter(e -> e instanceof Villager).findFirst().orElseThrow();
        BlockPos bell = new BlockPos(2, 64, 4);
        long night = TreatTradeData.night(level);
        List<ItemStack> offers = TreatTradeData.get(level).offers(night, game.player.m_20148_(), bell, villager.m_20148_(),
                () -> List.of(new ItemStack(ModItems.CANDY_CORN.get()), new ItemStack(ModItems.TOFFEE.get()), new ItemStack(ModItems.LOLLIPOP.get())));
        // The menu is opened on the server player, and one tick of waiting lets the client receive
        // it and open TreatTradeScreen.
        game.player.m_5893_(new SimpleMenuProvider((id, inventory, p) -> new TreatTradeMenu(id, inventory, villager, bell, night, offers), Component.m_237119_()));
        List<String> opened = game.run("wait 1");
        assertTrue(opened.contains("[screen] TreatTradeScreen"), opened.toString());
        String choose = frame(game, "frame");
        assertTrue(choose.contains("Choose your treat") && !choose.contains("Your costume scores"), choose);

        // Passing a score of 2 to the hint receiver makes the next frame show 2 of 4 and the
        // prompt to wear a full costume.
        CostumeTradeHint.clientReceiver.accept(game.player.f_36096_.f_38840_, 2);
        String hint = frame(game, "frame");
        assertTrue(hint.contains("Your costume scores 2 of 4: wear a full | costume to trick-or-treat here"), hint);

        // the first offer (merchant panel at 75, 37); every offer is then used up for tonight
        List<String> taken = game.run("click 100 60");
        assertTrue(taken.contains("[inventory] +1 hauntedhallows:candy_corn"), taken.toString());
        // Once an offer is taken, hovering at 262,77 shows the used-up notice both on the panel
        // and as a tooltip.
        String claimed = frame(game, "frame 262 77");
        assertTrue(claimed.contains("Only one treat per house | each night"), claimed);
        assertTrue(claimed.contains("Only one treat trade per house each night"), "the hover tooltip");

        // Esc reports no menu, and the player field whose id went to the hint receiver is null
        // afterwards.
        assertTrue(game.run("press 256").contains("[menu] none"));
        assertNull(game.player.f_36096_);
        game.stop();
    }

    @Test
    void theWolfFormHostBowlAndBuntingPacketsReachTheClientAndItsFrame() {
        Main game = Main.start(world);
        // The receiver stores the wolf-form flag for a player id and the query reads it back;
        // while the flag is set, the frame draws one entity.
        WolfFormNetwork.clientReceiver.accept(game.player.m_20148_(), true);
        assertTrue(WolfFormNetwork.clientQuery.test(game.player.m_20148_()));
        assertTrue(frame(game, "frame").startsWith("[frame] 1 entities"));
        WolfFormNetwork.clientReceiver.accept(game.player.m_20148_(), false);
        assertFalse(WolfFormNetwork.clientQuery.test(game.player.m_20148_()));

        game.run("/summon minecraft:villager 2 64 2");
        Villager villager = (Villager) game.player.m_284548_().entities().stream().filter(e -> e instanceof Villager).findFirst().orElseThrow();
        // Showing the host bowl on the villager sends state that the client reports on the next
        // frame.
        com.beltalio.hauntedhallows.festival.FestivalHostBowl.show(villager, true);
        assertTrue(game.run("frame").contains("[client] State"));

        // Two anchors four blocks apart; a sneaking use with the bunting on the first one picks it
        // as the start and shows a preview.
        game.run("/setblock 0 64 2 hauntedhallows:bunting_anchor");
        game.run("/setblock 4 64 2 hauntedhallows:bunting_anchor");
        game.run("/give @s hauntedhallows:spooky_bunting");
        game.run("slot 1");
        game.run("sneak on");
        List<String> first = game.run("use 0 64 2 north");
        assertTrue(first.contains("[client] Preview") && first.contains("[action bar] First anchor chosen: now use a second anchor"), first.toString());
        assertTrue(frame(game, "frame").startsWith("[frame] 2 entities, 2 block entities"));
        game.stop();
    }

    @Test
    void theCreativeFilterButtonsShowOnTheModsTabAndAddCostumesAndBloodVials() {
        Main game = Main.start(world);
        // Outside creative mode the inventory command throws, and the error comes back as an
        // [error] line.
        assertTrue(game.run("inventory").contains("[error] java.lang.IllegalStateException: not in creative mode"));
        game.run("/gamemode creative");
        assertTrue(game.run("inventory").contains("[screen] CreativeModeInventoryScreen"));
        // The C and B buttons are drawn only on the mod's own tab.
        assertFalse(frame(game, "frame").contains("C | B"), "hidden off the mod's tab");
        game.run("tab hauntedhallows:haunted_hallows");
        assertTrue(frame(game, "frame").endsWith("CreativeModeInventoryScreen: C | B"));
        // grid is the picker menu's live item list, so its size changes as the buttons are
        // clicked.
        var grid = ((CreativeModeInventoryScreen.ItemPickerMenu) ((CreativeModeInventoryScreen) game.client.f_91080_).m_6262_()).f_98639_;
        int plain = grid.size(), costumes = ModCreativeTabs.createAllCostumes().size(), blood = ModCreativeTabs.createAllBloodVials().size();
        // The two buttons toggle on their own: C adds every costume variant and B every blood
        // vial, so C on, B on, C off, B off gives plain+costumes, plain+costumes+blood,
        // plain+blood, then plain.
        game.run("click 268 47");
        assertEquals(plain + costumes, grid.size());
        game.run("click 286 47");
        assertEquals(plain + costumes + blood, grid.size());
        game.run("click 268 47");
        assertEquals(plain + blood, grid.size());
        game.run("click 286 47");
        assertEquals(plain, grid.size());
        game.stop();
    }

    @Test
    void theTintsLayersMaizeSkyAndAmbienceComeFromTheClientSetup() {
        Main game = Main.start(world);
        // Layer 1 of a blood vial takes the vial's own colour while layer 0 stays opaque white;
        // the jelly bean tints layer 0, and the coffin item returns 0xFFFFFF on layer 1.
        var items = game.client.itemColors;
        ItemStack vial = com.beltalio.hauntedhallows.item.BloodVialItem.createFrom(net.minecraft.world.entity.EntityType.f_20492_,
                com.beltalio.hauntedhallows.item.BloodType.HUMANOID);
        assertEquals(com.beltalio.hauntedhallows.item.BloodVialItem.getColour(vial), items.get(ModItems.BLOOD_VIAL.get()).m_92671_(vial, 1));
        assertEquals(0xFFFFFFFF, items.get(ModItems.BLOOD_VIAL.get()).m_92671_(vial, 0));
        ItemStack bean = new ItemStack(ModItems.JELLY_BEAN.get());
        assertEquals(com.beltalio.hauntedhallows.item.JellyBeanItem.getColour(bean), items.get(ModItems.JELLY_BEAN.get()).m_92671_(bean, 0));
        assertEquals(0xFFFFFF, items.get(ModItems.COFFIN.get()).m_92671_(new ItemStack(ModItems.COFFIN.get()), 1));

        var blocks = game.client.blockColors;
        // With no level or position, the portal and the caldron return fixed colours; once placed
        // in the world, an empty caldron returns the biome's water colour at its position.
        assertEquals(0x8A0E18, blocks.get(ModBlocks.BLOOD_PORTAL.get()).m_92566_(ModBlocks.BLOOD_PORTAL.get().m_49966_(), null, null, 0));
        assertEquals(0x3F76E4, blocks.get(ModBlocks.WITCHS_CALDRON.get()).m_92566_(ModBlocks.WITCHS_CALDRON.get().m_49966_(), null, null, 0));
        game.run("/setblock 0 64 2 hauntedhallows:witchs_caldron");
        ServerLevel level = game.player.m_284548_();
        int water = blocks.get(ModBlocks.WITCHS_CALDRON.get()).m_92566_(level.m_8055_(new BlockPos(0, 64, 2)), level, new BlockPos(0, 64, 2), 0);
        assertEquals(net.minecraft.client.renderer.BiomeColors.m_108811_(level, new BlockPos(0, 64, 2)), water, "an empty caldron shows the biome's water");
        // The coffin's tint follows the dye colour held in its block state.
        assertEquals(com.beltalio.hauntedhallows.block.CoffinBlock.getTintColour(DyeColor.BLUE), blocks.get(ModBlocks.COFFIN.get())
                .m_92566_(ModBlocks.COFFIN.get().m_49966_().m_61124_(com.beltalio.hauntedhallows.block.CoffinBlock.COLOR, DyeColor.BLUE), null, null, 0));

        // The client setup gives both blocks an entry in the render-layer map.
        for (var block : List.of(ModBlocks.WITCHS_CALDRON.get(), ModBlocks.COFFIN.get())) assertTrue(ItemBlockRenderTypes.LAYERS.containsKey(block));

        // For the maize dimension's effects, the first check returns false at 0,0, and an input of
        // (1, 1, 1) comes back as (0.025, 0.025, 0.035).
        DimensionSpecialEffects maize = game.client.dimensionEffects.get(new ResourceLocation("hauntedhallows", "endless_maize"));
        assertFalse(maize.m_5781_(0, 0));
        assertEquals(new Vec3(0.025, 0.025, 0.035), maize.m_5927_(new Vec3(1, 1, 1), 1.0F));

        // 700 ticks in the overworld produce no sound lines, so the sounds heard afterwards come
        // from being in the maize dimension.
        assertTrue(game.run("wait 700").stream().noneMatch(l -> l.startsWith("[sound]")), "no ambience in the overworld");
        game.run("/execute in hauntedhallows:endless_maize run tp @s 0 80 0");
        List<String> heard = game.run("wait 1001"); // the ambience's longest interval, whatever an earlier visit left
        assertTrue(heard.contains("[sound] minecraft:block.grass.step") && heard.contains("[sound] minecraft:ambient.cave"), heard.toString());

        // A random visitor id maps to the plain villager texture.
        assertEquals(new ResourceLocation("minecraft", "textures/entity/villager/villager.png"),
                VillagerCostumes.forVisitor(java.util.UUID.randomUUID()), "no costume textures ship: the vanilla villager");
        game.stop();
    }
}

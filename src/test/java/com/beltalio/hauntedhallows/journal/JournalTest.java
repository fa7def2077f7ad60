/*
 * Exercises the Hallow Journal end to end. It covers the starter copy given on first login,
 * opening by use or the J key, the unlock command and the state and calendar data the open packet
 * carries. It also covers entries unlocked by places, status, sight and kills, crafting,
 * eaten-treat records, and the discovery, persistence and collection actions for pumpkin designs
 * and costumes. Each test starts through start(), which wraps the client listener so every journal
 * packet lands in the opened list, and openJournal returns the newest one after a use. Knowledge
 * is checked both through that packet and directly through JournalKnowledge and HallowJournalData.
 */
package com.beltalio.hauntedhallows.journal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.item.BloodVialItem;
import com.beltalio.hauntedhallows.item.MobCosplayItem;
import com.beltalio.hauntedhallows.item.PumpkinStencilItem;
import com.beltalio.hauntedhallows.network.ModNetworking;
import com.beltalio.hauntedhallows.network.packet.OpenHallowJournalS2CPacket;
import com.beltalio.hauntedhallows.registry.ModItems;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JournalTest {
    @TempDir
    Path world;

    /**
     * Every journal packet the client receives, in arrival order. As an instance field it is empty
     * at the start of each test, because JUnit makes a new instance per test method.
     */
    private final List<OpenHallowJournalS2CPacket> opened = new ArrayList<>();

    private Main start() {
        Main game = Main.start(world);
        game.client.m_91152_(null);
        // Keeps the current listener and calls it first, so messages are still printed as before
        // and journal packets are also recorded.
        Consumer<Object> printed = SimpleChannel.clientListener;
        SimpleChannel.clientListener = m -> {
            printed.accept(m);
            if (m instanceof OpenHallowJournalS2CPacket p) opened.add(p);
        };
        return game;
    }

    /**
     * Expects the journal in slot 0. It asserts that exactly one new packet arrived and returns
     * that packet, so a use that opens nothing fails here.
     */
    private OpenHallowJournalS2CPacket openJournal(Main game) {
        int before = opened.size();
        game.run("slot 0");
        game.run("use");
        game.client.m_91152_(null);
        assertEquals(before + 1, opened.size());
        return opened.get(before);
    }

    private static List<String> strings(CompoundTag tag, String key) {
        // Type 8 is the NBT string tag, so the list is read as strings.
        ListTag list = tag.m_128437_(key, 8);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) out.add(list.m_128778_(i));
        return out;
    }

    private static List<String> entries(Main game) {
        return strings(JournalKnowledge.snapshot(game.player), "Entries");
    }

    private static LivingEntity summon(Main game, String type, String at) {
        // Picks the summon reply that names the new entity, such as "(entity 42)", extracts 42 and
        // looks the entity up by that id. A missing reply line fails the test.
        String reply = game.run("/summon " + type + " " + at).stream().filter(l -> l.contains("(entity ")).findFirst().orElseThrow();
        return (LivingEntity) game.player.m_284548_().m_6815_(Integer.parseInt(reply.replaceAll(".*\\(entity (\\d+)\\)", "$1")));
    }

    @Test
    void theStarterJournalIsGivenOnceAndOpensOnUseAndWithTheJKey() {
        Main game = start();
        // flush returns the output gathered since start, which here is the first login.
        List<String> login = game.flush();
        assertTrue(login.contains("[inventory] +1 hauntedhallows:hallow_journal"), login.toString());
        assertTrue(login.stream().anyMatch(l -> l.startsWith("[chat] Thanks for installing Haunted Hallows!")));
        assertEquals(ModItems.HALLOW_JOURNAL.get(), game.player.m_150109_().m_8020_(0).m_41720_());

        game.run("key j");
        // The key is pressed before the journal was ever used, so nothing opens yet.
        assertTrue(opened.isEmpty(), "the J key opens only an unlocked journal");
        assertFalse(HallowJournalData.isUnlocked(game.player));
        openJournal(game);
        assertTrue(HallowJournalData.isUnlocked(game.player));
        // Once the journal is unlocked, the key opens it too, giving the second captured packet.
        game.run("key j");
        assertEquals(2, opened.size());
        game.stop();

        // A second start reuses the same temporary world, so the same player logs in again.
        game = start();
        login = game.flush();
        assertTrue(login.stream().anyMatch(l -> l.startsWith("[chat] Thanks for installing Haunted Hallows!")), "welcome on every login");
        assertFalse(login.contains("[inventory] +1 hauntedhallows:hallow_journal"), "no second starter journal");
        assertEquals(ModItems.HALLOW_JOURNAL.get(), game.player.m_150109_().m_8020_(0).m_41720_(), "the inventory is kept with the player");
        assertTrue(HallowJournalData.isUnlocked(game.player), "journal progress is kept with the player");
        game.stop();
    }

    @Test
    void theUnlockCommandFillsTheJournalAndThePacketCarriesItWithTheCalendar() {
        Main game = start();
        // Unlocking collections fills the discoveries but adds no entries.
        assertTrue(game.run("/hallownight journal unlock collections Dev")
                .contains("[chat] Hallow Journal updated: collections. Reopen it to see the changes."));
        OpenHallowJournalS2CPacket packet = openJournal(game);
        CompoundTag state = packet.journalState();
        assertEquals(List.of(), strings(state, "Entries"));
        // Every blood entry and every supported cosplay source counts as discovered.
        assertEquals(BloodVialItem.getJournalEntries().size(), packet.discoveredBloods().size());
        assertEquals(MobCosplayItem.getSupportedSources().size(), packet.discoveredCostumes().size());
        assertTrue(packet.discoveredCostumeItems().contains("hauntedhallows:witch_hat"));
        assertTrue(strings(state, "EatenTreats").contains("hauntedhallows:candy_corn"));
        assertTrue(BloodVialItem.getJournalEntries().stream().noneMatch(e -> e.source() == EntityType.f_20521_),
                "the bloodless tag keeps the shulker out");

        game.run("/hallownight journal unlock entries");
        game.run("/hallownight karma set -20");
        state = openJournal(game).journalState();
        // Unlocking entries gives all 8, and the karma set just before shows as -20.
        assertEquals(8, strings(state, "Entries").size());
        assertTrue(state.m_128471_("KarmaEnabled"));
        assertEquals(-20, state.m_128451_("Karma"));
        assertFalse(state.m_128471_("Festival"));
        assertEquals("Standalone", state.m_128461_("CalendarSource"));
        // On day 1, with the festival starting on day 57, 57 - 1 = 56 days remain. The full moon
        // count is 0 because the first night is a full moon.
        assertEquals(56, state.m_128451_("FestivalDays"), "day 1, the festival starts on day 57");
        assertEquals(0, state.m_128451_("FullMoonDays"));
        // 24000 ticks is one day. The festival count drops to 55, the moon moves to phase 1, and
        // the next full moon is 7 days away in the 8-phase cycle.
        game.run("/time add 24000");
        state = openJournal(game).journalState();
        assertEquals(55, state.m_128451_("FestivalDays"));
        assertEquals(7, state.m_128451_("FullMoonDays"));
        assertEquals(1, state.m_128451_("Moon"));
        // With festival mode on the count reads 0, and with it off it reads -1.
        game.run("/hallownight mode on");
        assertEquals(0, openJournal(game).journalState().m_128451_("FestivalDays"));
        game.run("/hallownight mode off");
        assertEquals(-1, openJournal(game).journalState().m_128451_("FestivalDays"));

        // A source at permission level 0 must not run the unlock. Either the command is unknown to
        // it, or it runs and prints no message.
        CommandSourceStack visitor = new CommandSourceStack(game.player, game.player.m_284548_(), 0);
        try {
            game.server.commands.execute("hallownight journal unlock all", visitor);
        } catch (Exception refused) {
            assertTrue(refused.getMessage().startsWith("Unknown or incomplete command"));
        }
        assertTrue(visitor.messages.isEmpty());
        game.stop();
    }

    @Test
    void entriesUnlockFromPlacesStatesSightAndKills() {
        Main game = start();
        game.run("/lycanthropy infect");
        // Infection is recorded as an entry even while the journal is still locked.
        game.run("wait 100");
        assertEquals(List.of("werewolf"), entries(game), "recorded before the journal is unlocked");
        openJournal(game);

        game.run("/execute in minecraft:the_nether run setblock 0 63 0 minecraft:stone");
        // The stone at y 63 gives a floor to stand on in the Nether, and the revenant entry is
        // expected within 100 ticks.
        List<String> out = game.run("/execute in minecraft:the_nether run tp @s 0 64 0");
        out.addAll(game.run("wait 100"));
        assertTrue(out.contains("[action bar] New journal entry added: Revenant"), out + " " + entries(game));
        // Being in the mod's dimension adds the scarecrow entry, and standing inside the placed
        // castle adds the vampire entry.
        game.run("/execute in hauntedhallows:endless_maize run tp @s 0 5 0");
        assertTrue(game.run("wait 100").contains("[action bar] New journal entry added: Scarecrow"));
        game.run("/execute in minecraft:overworld run tp @s 0 64 0");
        game.run("/place structure hauntedhallows:vampire_castle 0 64 0");
        assertTrue(game.run("wait 100").contains("[action bar] New journal entry added: Vampires and Vampirism"), "inside the castle");

        // A stone wall three blocks high at z 3 stands between the player and anything summoned
        // beyond it at z 6.5, while the ghost at z -6 is in open view.
        for (int y = 64; y <= 66; y++) game.run("/setblock 0 " + y + " 3 minecraft:stone");
        while (game.player.f_19797_ % 100 != 98) game.tick();
        summon(game, "hauntedhallows:ghost", "0 64 -6");
        summon(game, "hauntedhallows:wraith", "0.5 64 6.5").m_146870_();
        assertTrue(entries(game).contains("ghost"));
        assertFalse(entries(game).contains("wraith"), "behind a wall");

        // Damage of Float.MAX_VALUE from the player kills the crow at once, and the entry must
        // show up on the very next tick.
        summon(game, "hauntedhallows:crow", "2 64 0").m_6469_(game.player.m_269291_().m_269075_(game.player), Float.MAX_VALUE);
        assertTrue(game.run("wait 1").contains("[action bar] New journal entry added: Crow"), "a kill, between the checks");
        // A vanilla zombie kill adds no entry, so the list ends in the order the entries were
        // unlocked.
        summon(game, "minecraft:zombie", "2 64 0").m_6469_(game.player.m_269291_().m_269075_(game.player), Float.MAX_VALUE);
        assertEquals(List.of("werewolf", "revenant", "scarecrow", "vampire", "ghost", "crow"), entries(game));
        game.stop();
    }

    @Test
    void theJournalAndTheKarmaMetronomeAreCrafted() {
        Main game = start();
        game.run("/give @s minecraft:writable_book");
        game.run("/give @s minecraft:carved_pumpkin");
        // The grid cells name inventory slots: the writable book in 1 and the carved pumpkin in 2,
        // with the other cells empty.
        assertTrue(game.run("craft 1 2 - - - - - - -").contains("[inventory] +1 hauntedhallows:hallow_journal"));
        game.run("/give @s hauntedhallows:silver_ingot 6");
        game.run("/give @s minecraft:emerald");
        // The six 2s match the six silver ingots and the single 3 matches the emerald.
        assertTrue(game.run("craft - 2 - 2 3 2 2 2 2").contains("[inventory] +1 hauntedhallows:karma_metronome"));
        game.stop();
    }

    @Test
    void eatenTreatsAreRecordedAndTheJournalTooltipNamesItsAuthor() {
        Main game = start();
        game.run("/give @s hauntedhallows:candy_corn");
        game.run("/give @s minecraft:apple");
        game.run("slot 1");
        game.run("use");
        game.run("wait 40");
        game.run("slot 2");
        game.run("use");
        game.run("wait 40");
        // Only the mod's treat is recorded; the apple eaten after it is not.
        assertEquals(List.of("hauntedhallows:candy_corn"), strings(JournalKnowledge.snapshot(game.player), "EatenTreats"));

        // The author line must be on the journal's tooltip and not on the metronome's.
        List<String> tooltip = new ItemStack(ModItems.HALLOW_JOURNAL.get()).m_41651_(game.client.f_91074_, () -> false)
                .stream().map(Component::getString).toList();
        assertTrue(tooltip.contains("By Folklorist Scarlett Hallows"), tooltip.toString());
        assertFalse(new ItemStack(ModItems.KARMA_METRONOME.get()).m_41651_(game.client.f_91074_, () -> false)
                .stream().map(Component::getString).toList().contains("By Folklorist Scarlett Hallows"));
        game.stop();
    }

    @Test
    void stencilsCostumesAndCosplaySetsAreDiscoveredAndKeptOnRespawn() {
        Main game = start();
        ItemStack stencil = new ItemStack(ModItems.PUMPKIN_STENCIL.get());
        // A stencil with a pattern goes into slot 5 and a blank one is given. A witch hat goes on
        // the head, and a zombie top is worn with a bottom from another mob.
        PumpkinStencilItem.setStoredPattern(stencil, new long[] {7, 0, 0, 1});
        game.player.m_150109_().m_6836_(5, stencil);
        game.run("/give @s hauntedhallows:pumpkin_stencil");
        game.player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.WITCH_HAT.get()));
        MobCosplayItem top = (MobCosplayItem) ModItems.MOB_COSPLAY_CHESTPLATE.get();
        MobCosplayItem bottom = (MobCosplayItem) ModItems.MOB_COSPLAY_LEGGINGS.get();
        game.player.m_8061_(EquipmentSlot.CHEST, top.createFor(EntityType.f_20501_));
        game.player.m_8061_(EquipmentSlot.LEGS, bottom.createFor(EntityType.f_20524_));
        game.run("wait 20");
        assertEquals(List.of(), List.copyOf(HallowJournalData.getDiscoveredCostumes(game.player)), "mismatched halves");
        // With both halves from the zombie type, the set should now be discovered.
        game.player.m_8061_(EquipmentSlot.LEGS, bottom.createFor(EntityType.f_20501_));
        game.run("wait 20");
        // The same stencil object gets a new pattern, and after 40 ticks two designs are expected,
        // with the original one first.
        PumpkinStencilItem.setStoredPattern(stencil, new long[] {1, 2, 3, 4});
        game.run("wait 40");

        List<long[]> designs = HallowJournalData.getPumpkinDesigns(game.player);
        assertEquals(2, designs.size(), "a blank stencil holds no design");
        assertArrayEquals(new long[] {7, 0, 0, 1}, designs.get(0));
        assertEquals(List.of("minecraft:zombie"), List.copyOf(HallowJournalData.getDiscoveredCostumes(game.player)));
        assertEquals(List.of("hauntedhallows:witch_hat"), List.copyOf(HallowJournalData.getDiscoveredCostumeItems(game.player)),
                "cosplay pieces are not costume items");

        // Death and respawn must carry the designs and costumes over to the new player object.
        game.run("/kill @s");
        game.run("respawn");
        assertEquals(2, HallowJournalData.getPumpkinDesigns(game.player).size(), "copied onto the respawned player");
        assertEquals(List.of("minecraft:zombie"), List.copyOf(HallowJournalData.getDiscoveredCostumes(game.player)));
        game.stop();
    }

    @Test
    void theCollectionScreenDeletesDesignsAndCopiesDiscoveredCosplay() {
        Main game = start();
        // Drains the login output so the waits below see only what the copy actions print.
        game.flush();
        HallowJournalData.archivePumpkinDesign(game.player, new long[] {5, 5, 5, 5});
        // Deleting by the same pattern must empty the archive.
        ModNetworking.deletePumpkinDesign(new long[] {5, 5, 5, 5});
        assertTrue(HallowJournalData.getPumpkinDesigns(game.player).isEmpty());

        ResourceLocation zombie = new ResourceLocation("minecraft", "zombie");
        // Copying a costume that is not yet discovered does nothing: no item moves and no message
        // shows.
        ModNetworking.copyMobCosplay(zombie, false);
        List<String> out = game.run("wait 1");
        assertTrue(out.stream().noneMatch(l -> l.startsWith("[inventory]") || l.startsWith("[action bar]")), out.toString());
        HallowJournalData.discoverCostume(game.player, zombie);
        ModNetworking.copyMobCosplay(zombie, false);
        // Once the costume is discovered, copying the top asks for a top template, which the
        // player lacks.
        assertTrue(game.run("wait 1").contains("[action bar] You need a Cosplay Template (Top) to copy this costume"));

        game.run("/give @s hauntedhallows:cosplay_template_bottoms");
        // true requests the bottom half. The template is spent, and leggings with the zombie
        // source land in slot 1.
        ModNetworking.copyMobCosplay(zombie, true);
        out = game.run("wait 1");
        assertTrue(out.contains("[inventory] -1 hauntedhallows:cosplay_template_bottoms"), out.toString());
        assertTrue(out.contains("[inventory] +1 hauntedhallows:mob_cosplay_leggings"), out.toString());
        ItemStack made = game.player.m_150109_().m_8020_(1);
        assertEquals(EntityType.f_20501_, MobCosplayItem.getSource(made));

        // With this ability flag set, the test expects the top to be made without any template.
        game.player.m_150110_().f_35937_ = true;
        ModNetworking.copyMobCosplay(zombie, false);
        assertTrue(game.run("wait 1").contains("[inventory] +1 hauntedhallows:mob_cosplay_chestplate"), "free in creative");
        game.stop();
    }
}

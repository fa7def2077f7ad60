/*
 * Tests the trick-or-treat features on a running game: doorbells that call a nearby villager, the
 * treat trade allowed once per house each night, choosing a resident and the records kept in
 * DoorbellResidents, costume scoring, and groups of visitors taking treats from a host's bowl
 * while karma changes. Most tests start from street, which turns Hallow Night on at time 14000 and
 * builds a bell on a stone wall at BELL. The tests then ring or use things through run commands
 * and check the action-bar, menu and inventory lines in the output, along with state read directly
 * from the world.
 */
package com.beltalio.hauntedhallows.festival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.block.entity.TreatBowlBlockEntity;
import com.beltalio.hauntedhallows.entity.TrickOrTreaterEntity;
import com.beltalio.hauntedhallows.karma.Karma;
import com.beltalio.hauntedhallows.menu.TreatTradeMenu;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrickOrTreatTest {
    @TempDir
    Path world;

    /**
     * Same spot as the doorbell that street places and that every "use 1 65 0 west" command
     * targets; resident lookups use this key.
     */
    private static final BlockPos BELL = new BlockPos(1, 65, 0);

    /** Hallow Night, a stone wall at x 2 with a doorbell facing west on it, one villager nearby. */
    private static Main street(Path world) {
        Main game = Main.start(world);
        // The two stones at x 2 form the wall, and the bell hangs at y 65 on its west side facing
        // west, so it is used from the side where x is below 2.
        for (String line : List.of("/hallownight mode on", "/time set 14000", "/setblock 2 64 0 minecraft:stone", "/setblock 2 65 0 minecraft:stone",
                "/setblock 1 65 0 hauntedhallows:doorbell[facing=west]")) game.run(line);
        return game;
    }

    private static ItemStack item(String id) {
        // Builds a one-item stack of the mod item with this id from the registry.
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("hauntedhallows", id)));
    }

    private static Villager villager(Main game) {
        // Returns the first villager found; tests that summon several villagers filter the list
        // themselves.
        return (Villager) game.player.m_284548_().entities().stream().filter(e -> e instanceof Villager).findFirst().orElseThrow();
    }

    @Test
    void ringingCallsTheNearestVillagerWhoseTreatTradeGivesOneTreatPerHouseANight() {
        Main game = street(world);
        // Rung before any villager exists, the bell reports that nobody lives nearby.
        assertTrue(game.run("use 1 65 0 west").contains("[action bar] Nobody lives near this doorbell"));
        game.run("/summon minecraft:villager 0 64 4");
        List<String> rung = game.run("use 1 65 0 west");
        assertTrue(rung.contains("[action bar] entity.minecraft.villager is coming to the door"), rung.toString());
        assertTrue(rung.contains("[client] State"));
        Villager resident = villager(game);
        // The ring stores the called villager under the bell's position.
        assertEquals(resident.m_20148_(), DoorbellResidents.get(game.player.m_284548_()).residentAt(BELL));
        // A second ring while the resident is still walking is refused.
        assertTrue(game.run("use 1 65 0 west").contains("[action bar] The resident is already on the way"));
        game.run("wait 40");
        // After 40 ticks the resident must be near the bell's centre; its position goes into the
        // failure message.
        assertTrue(resident.m_20238_(net.minecraft.world.phys.Vec3.m_82512_(BELL)) < 9, resident.m_20182_().toString());
        // The ghost sheet alone scores 4, the full mark shown in the costume hint, so the resident
        // opens the treat menu instead of its own trades.
        game.player.m_8061_(EquipmentSlot.CHEST, item("ghost_sheet"));
        List<String> opened = game.run("useon minecraft:villager");
        assertTrue(opened.contains("[menu] TreatTradeMenu"), opened.toString());
        TreatTradeMenu menu = (TreatTradeMenu) game.player.f_36096_;
        assertEquals(3, menu.m_40075_().size());
        // All three offers must sell an item in the TREATS tag.
        for (MerchantOffer offer : menu.m_40075_()) assertTrue(offer.m_45368_().m_204117_(TreatRewards.TREATS), offer.m_45368_().toString());
        // While the treat menu is open the resident is busy, and it stays busy until the player
        // closes the menu.
        assertTrue(ResidentTreatSessions.busy(resident.m_20148_()));
        // The chosen result is kept before the selection, so the expected item id is known for the
        // inventory line.
        ItemStack chosen = menu.m_40075_().get(1).m_45368_().m_41777_();
        menu.m_40072_(1);
        assertTrue(game.run("wait 1").stream().anyMatch(l -> l.startsWith("[inventory] +1 " + BuiltInRegistries.f_257033_.m_7981_(chosen.m_41720_()))));
        // After one pick every offer reports true from m_45380_, so a single trade uses up the
        // whole menu.
        assertTrue(menu.m_40075_().stream().allMatch(MerchantOffer::m_45380_));
        // Closing the menu ends the session and frees the resident.
        game.player.m_6915_();
        assertFalse(ResidentTreatSessions.busy(resident.m_20148_()));
        assertTrue(game.run("use 1 65 0 west").contains("[action bar] Only one treat trade per house each night"));
        // the night ends: the bell does nothing
        game.run("/time set 23500");
        assertTrue(game.run("use 1 65 0 west").stream().noneMatch(l -> l.startsWith("[action bar]")));
        game.stop();
    }

    @Test
    void aResidentWalledInWhereNoPathReachesTheBellCannotAnswerIt() {
        Main game = street(world);
        game.run("/summon minecraft:villager -5 64 5");
        // Stone two blocks high on all four sides fully encloses the villager at -5 64 5.
        for (String wall : List.of("-4 64 5", "-4 65 5", "-6 64 5", "-6 65 5", "-5 64 4", "-5 65 4", "-5 64 6", "-5 65 6")) game.run("/setblock " + wall + " minecraft:stone");
        // The resident is judged unable to reach the bell at ring time, and no one is sent.
        assertTrue(game.run("use 1 65 0 west").contains("[action bar] The resident can't reach the door"));
        // Opening the north side two blocks high gives a path, and the same ring now calls the
        // villager.
        game.run("/setblock -5 64 4 minecraft:air");
        game.run("/setblock -5 65 4 minecraft:air");
        assertTrue(game.run("use 1 65 0 west").contains("[action bar] entity.minecraft.villager is coming to the door"));
        game.stop();
    }

    @Test
    void aSneakingPlayerWithADoorbellChoosesTheResidentAndTheBookkeepingFollowsBellAndDeath() {
        Main game = street(world);
        game.run("/summon minecraft:villager 0 64 4");
        game.run("/summon minecraft:villager 0 64 -6");
        game.player.m_8061_(EquipmentSlot.MAINHAND, item("doorbell"));
        // This villager at z -6 is farther from the bell than the one at z 4 (about 6.2 against
        // 4.2 blocks), so plain ringing would pick the other one.
        Villager far = (Villager) game.player.m_284548_().entities().stream()
                .filter(e -> e instanceof Villager && e.m_20189_() < 0).findFirst().orElseThrow();
        game.run("sneak on");
        // Sneaking while holding a doorbell and using it on a villager marks that villager; the
        // marked villager only takes the bell at the next ring.
        assertTrue(game.run("useon " + far.m_19879_()).contains("[action bar] entity.minecraft.villager selected: ring a doorbell to make it theirs"));
        game.run("sneak off");
        // The ring binds the marked villager instead of the nearest one.
        assertTrue(game.run("use 1 65 0 west").contains("[action bar] entity.minecraft.villager now answers this doorbell"));
        DoorbellResidents residents = DoorbellResidents.get(game.player.m_284548_());
        assertEquals(far.m_20148_(), residents.residentAt(BELL));
        // a child cannot be chosen
        game.run("/summon minecraft:villager 3 64 3 {Age:-24000}");
        // The child is the only villager with x above 2; the others stand at x 0.
        Villager child = (Villager) game.player.m_284548_().entities().stream()
                .filter(e -> e instanceof Villager && e.m_20185_() > 2).findFirst().orElseThrow();
        game.run("sneak on");
        assertTrue(game.run("useon " + child.m_19879_()).contains("[action bar] Only an adult villager can answer a doorbell"));
        game.run("sneak off");
        // the resident dies: the bell is free again; removing the bell forgets its resident
        game.run("/kill @e[type=minecraft:villager]");
        assertNull(residents.residentAt(BELL));
        game.run("/summon minecraft:villager 0 64 4");
        // After the death, an ordinary ring with a new nearby villager binds a resident again.
        game.run("use 1 65 0 west");
        assertTrue(residents.residentAt(BELL) != null);
        // Removing the bell block also clears its record.
        game.run("/setblock 1 65 0 minecraft:air");
        assertNull(residents.residentAt(BELL));
        game.stop();
    }

    @Test
    void costumesScoreByTheirTagsAndAResidentHintsAtTheMissingCostume() {
        Main game = street(world);
        assertEquals(4, CostumeScoring.value(item("ghost_sheet")));
        assertEquals(2, CostumeScoring.value(item("witch_hat")));
        assertEquals(1, CostumeScoring.value(item("cat_ears")));
        // An item with no costume tag scores 0.
        assertEquals(0, CostumeScoring.value(new ItemStack(Items.f_42522_)));
        game.player.m_8061_(EquipmentSlot.HEAD, item("witch_hat"));
        game.player.m_8061_(EquipmentSlot.FEET, item("cat_tail"));
        // Witch hat 2 plus cat tail makes 3, so the tail counts 1 and the total stays below the 4
        // needed to qualify.
        assertEquals(3, CostumeScoring.total(game.player));
        assertFalse(CostumeScoring.qualifies(game.player));
        // The villager gets exactly one custom trade, 4 emeralds for an apple, which the ordinary
        // trade menu must show unchanged.
        game.run("/summon minecraft:villager 0 64 4 {Offers:{Recipes:[{buy:{id:\"minecraft:emerald\",Count:4},sell:{id:\"minecraft:apple\",Count:1}}]}}");
        game.run("use 1 65 0 west");
        game.run("wait 40");
        List<String> traded = game.run("useon minecraft:villager");
        // A player without a full costume gets the villager's normal trades, not the treat menu.
        assertTrue(traded.contains("[menu] MerchantMenu") && traded.contains("[offers] 0: 4 minecraft:emerald -> minecraft:apple"), traded.toString());
        String frame = game.run("frame").get(1);
        // The hint drawn over the trade screen names the player's score, 3, against the 4 needed.
        assertTrue(frame.contains("MerchantScreen: Your costume scores 3 of 4: wear a full | costume to trick-or-treat here"), "the hint is drawn over the trade screen: " + frame);
        game.stop();
    }

    private static long visitors(Main game) {
        // Counts every trick-or-treater loaded in the player's level.
        return game.player.m_284548_().entities().stream().filter(e -> e instanceof TrickOrTreaterEntity).count();
    }

    @Test
    void onHallowNightAtMostThreeGroupsOfTrickOrTreatersWalkToTheHostsBowlForOneTreatEach() {
        Main game = Main.start(world);
        // Karma starts at 20, the bowl is placed on the block at 2 63 2 so it stands at 2 64 2,
        // and it gets 5 candy corn before Hallow Night begins at 14000 and 380 ticks pass.
        for (String line : List.of("/hallownight karma set 20", "/give Dev hauntedhallows:treat_bowl", "slot 1", "use 2 63 2",
                "/give Dev hauntedhallows:candy_corn 5", "use 2 64 2", "/hallownight mode on", "/time set 14000", "wait 380")) game.run(line);
        // No group has arrived after 380 ticks, and one is present 40 ticks later.
        assertEquals(0, visitors(game));
        game.run("wait 40");
        long group = visitors(game);
        assertTrue(group >= 2 && group <= 3, "group of " + group);
        game.run("wait 300"); // each took one treat and left again
        TreatBowlBlockEntity bowl = (TreatBowlBlockEntity) game.player.m_284548_().m_7702_(new BlockPos(2, 64, 2));
        // Each visitor takes one treat; for example, a group of 3 leaves 5 - 3 = 2 in the bowl.
        assertEquals(5 - group, bowl.countTreats());
        // Each treat given adds TREAT_REWARD to the host's karma.
        assertEquals(20 + group * Karma.TREAT_REWARD, Karma.score(game.player));
        assertEquals(0, visitors(game));
        // Emptying the bowl makes the later groups find nothing.
        bowl.withdrawStack();
        game.run("wait 1200"); // the next group finds the bowl empty: one refusal
        assertEquals(20 + group * Karma.TREAT_REWARD + Karma.REFUSED_VISIT, Karma.score(game.player));
        game.run("wait 1200");
        assertEquals(20 + group * Karma.TREAT_REWARD + 2 * Karma.REFUSED_VISIT, Karma.score(game.player));
        // Three groups in all: one takes treats and two are refused, and 1400 more ticks bring no
        // fourth group and no karma change.
        game.run("wait 1400"); // no fourth group
        assertEquals(0, visitors(game));
        assertEquals(20 + group * Karma.TREAT_REWARD + 2 * Karma.REFUSED_VISIT, Karma.score(game.player));
        // With the mode off, the same night time brings no visitors.
        game.run("/hallownight mode off");
        game.run("/time set 14000");
        game.run("wait 1000");
        assertEquals(0, visitors(game));
        game.stop();
    }
}

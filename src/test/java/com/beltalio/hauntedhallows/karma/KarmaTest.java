/*
 * Checks the karma score end to end in a game started from a temporary world folder: the
 * /hallownight karma commands, the static Karma methods, the sync packet sent to the client, the
 * metronome tooltip, and the game events that move the score. Each test starts its own game with
 * Main.start, drives it with run lines, matches their "[chat]" or "[inventory]" output, and stops
 * it. The first test starts a second game on the same folder, so the score and the on/off flag
 * must survive stop. The helpers read the luck value, summon an entity and recover it by the id in
 * the reply, and run commands at permission level 0.
 */
package com.beltalio.hauntedhallows.karma;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.festival.CostumeScoring;
import com.beltalio.hauntedhallows.network.packet.SyncKarmaS2CPacket;
import com.beltalio.hauntedhallows.registry.ModItems;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KarmaTest {
    /**
     * JUnit gives each test a new folder. Within one test the same folder is reused across stop
     * and start, which is what lets the restart check read saved data.
     */
    @TempDir
    Path world;

    /**
     * Returns the value read through Attributes.f_22286_. The tests expect it to be the karma tier
     * with the sign flipped: -50 gives 2.0, +85 gives -3.0, and disabled karma gives 0.0.
     */
    private static double luck(Main game) {
        return game.player.m_21051_(Attributes.f_22286_).m_22135_();
    }

    private static Entity summon(Main game, String type) {
        // Takes the first output line that contains "(entity ". If /summon reported no id,
        // orElseThrow fails the test.
        String reply = game.run("/summon " + type + " 2 64 0").stream().filter(l -> l.contains("(entity ")).findFirst().orElseThrow();
        // The regex keeps only the digits after "(entity ", so a reply ending "(entity 42)" yields
        // 42, which is then looked up in the player's level.
        return game.player.m_284548_().m_6815_(Integer.parseInt(reply.replaceAll(".*\\(entity (\\d+)\\)", "$1")));
    }

    private static List<String> asNonOperator(Main game, String command) {
        // Permission level 0 is the level these tests use to stand for a player without operator
        // rights.
        CommandSourceStack source = new CommandSourceStack(game.player, game.player.m_284548_(), 0);
        List<String> lines = new ArrayList<>();
        try {
            // A command that fails to parse throws. Its message becomes the first line, which is
            // how the "Unknown or incomplete command" checks read a rejection.
            game.server.commands.execute(command, source);
        } catch (Exception e) {
            lines.add(e.getMessage());
        }
        // Feedback the command sent to this source is appended after any error, as plain strings.
        source.messages.forEach(m -> lines.add(m.text().getString()));
        return lines;
    }

    @Test
    void karmaCommandsSetShowAndToggleTheScoreAndItsLuckModifier() {
        Main game = Main.start(world);
        // A new world starts at +0, neutral, with no change to luck.
        assertTrue(game.run("/hallownight karma").contains("[chat] Karma: +0 - neutral"));
        assertEquals(0.0, luck(game));
        assertTrue(game.run("/hallownight karma set -50").contains("[chat] Karma: -50 - Good Luck 2"));
        assertEquals(2.0, luck(game));
        assertTrue(game.run("/hallownight karma set 85").contains("[chat] Karma: +85 - Bad Luck 3"));
        assertEquals(-3.0, luck(game));
        // Turning karma off keeps the score of 85 but drops the luck modifier and the bad luck
        // tier to 0. Turning it back on rebuilds tier 3 from the kept score.
        assertTrue(game.run("/hallownight karma off").contains("[chat] Karma: +85 - disabled (score preserved)"));
        assertEquals(0.0, luck(game));
        assertEquals(0, Karma.badLuckTier(game.player));
        assertTrue(game.run("/hallownight karma on").contains("[chat] Karma: +85 - Bad Luck 3"));
        assertEquals(-3.0, luck(game));

        // The costume score is out of 4. It reads 0 with nothing worn; after a witch hat goes in
        // the head slot it must equal CostumeScoring.total, so the command and the scoring agree.
        assertTrue(game.run("/hallownight karma costume").contains("[chat] Costume score: 0/4"));
        game.player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.WITCH_HAT.get()));
        int worn = CostumeScoring.total(game.player);
        assertTrue(worn > 0);
        assertTrue(game.run("/hallownight karma costume").contains("[chat] Costume score: " + worn + "/4"));
        game.stop();

        // Restart on the same folder: the +85 and the enabled flag must have been saved by the
        // earlier stop.
        game = Main.start(world);
        assertTrue(game.run("/hallownight karma").contains("[chat] Karma: +85 - Bad Luck 3"), "kept across a restart");
        assertEquals(-3.0, luck(game));
        game.stop();
    }

    @Test
    void playersWithoutOperatorRightsSeeTheirKarmaButCannotSetIt() {
        Main game = Main.start(world);
        game.run("/hallownight karma set 12");
        assertEquals(List.of("Karma: +12 - Bad Luck 1"), asNonOperator(game, "hallownight"));
        // Turning karma off is still allowed without operator rights.
        assertEquals(List.of("Karma: +12 - disabled (score preserved)"), asNonOperator(game, "hallownight karma off"));
        // Both set and status are rejected at parse time for this source, so the score below stays
        // at 12.
        assertTrue(asNonOperator(game, "hallownight karma set -40").get(0).startsWith("Unknown or incomplete command"));
        assertTrue(asNonOperator(game, "hallownight status").get(0).startsWith("Unknown or incomplete command"));
        assertEquals(12, Karma.score(game.player));
        assertTrue(game.run("/hallownight").contains("[chat]   World particles: ON"), "operators see the status");
        // The set argument is an integer bounded at -100, so -101 is refused by the argument
        // parser before any karma code runs.
        assertTrue(game.run("/hallownight karma set -101").contains("[chat] Integer must not be less than -100, found -101"));
        game.stop();
    }

    @Test
    void tiersAndTheScoreClamp() {
        // The thresholds read from these pairs are symmetric in sign. Scores from -9 to 9 are tier
        // 0, 10 to 39 tier 1, 40 to 79 tier 2, and 80 to 100 tier 3.
        assertEquals(List.of(0, 1, 1, 2, 2, 3, 3), List.of(Karma.tier(9), Karma.tier(10), Karma.tier(-39),
                Karma.tier(40), Karma.tier(-79), Karma.tier(80), Karma.tier(-100)));
        Main game = Main.start(world);
        Karma.setScore(game.player, 95);
        // 95 + 20 is clamped to the upper bound of 100.
        Karma.add(game.player, 20);
        assertEquals(100, Karma.score(game.player));
        Karma.setEnabled(game.player, false);
        // While disabled, add changes nothing, so the score stays at 100.
        Karma.add(game.player, -50);
        assertEquals(100, Karma.score(game.player), "a disabled ledger ignores deeds");
        game.stop();
    }

    @Test
    void theScoreIsSyncedToTheClientForTheMetronomeTooltip() {
        Main game = Main.start(world);
        List<SyncKarmaS2CPacket> synced = new ArrayList<>();
        // Wraps the current client listener so that every message still reaches it, while sync
        // packets are also recorded.
        Consumer<Object> printed = SimpleChannel.clientListener;
        SimpleChannel.clientListener = m -> {
            printed.accept(m);
            if (m instanceof SyncKarmaS2CPacket p) synced.add(p);
        };
        game.run("/hallownight karma set -45");
        game.run("/hallownight karma");
        // A set followed by a plain query produces one packet, so showing the score does not
        // resend an unchanged value.
        assertEquals(1, synced.size(), "sent only when it changes");
        assertEquals(-45, synced.get(0).score());

        // Builds the tooltip lines of a new metronome stack for the client player. The tooltip
        // spells the tier as "Good Luck II", while chat uses "Good Luck 2".
        List<String> lines = new ItemStack(ModItems.KARMA_METRONOME.get()).m_41651_(game.client.f_91074_, () -> false)
                .stream().map(Component::getString).toList();
        assertTrue(lines.contains("Karma: -45"), lines.toString());
        assertTrue(lines.contains("Good Luck II"), lines.toString());
        game.run("/hallownight karma off");
        lines = new ItemStack(ModItems.KARMA_METRONOME.get()).m_41651_(game.client.f_91074_, () -> false)
                .stream().map(Component::getString).toList();
        assertTrue(lines.contains("Karma is disabled (score preserved)"), lines.toString());
        game.stop();
    }

    @Test
    void tamingKillingAPetOrAVillagerAndTheHeroEffectMoveKarma() {
        Main game = Main.start(world);
        TamableAnimal wolf = (TamableAnimal) summon(game, "minecraft:wolf");
        game.run("/give @s minecraft:bone 64");
        game.run("slot 1");
        // Uses bones until wolf.m_21824_() is true, for at most 64 tries. Taming costs 5, so the
        // score becomes -5.
        for (int i = 0; i < 64 && !wolf.m_21824_(); i++) game.run("useon minecraft:wolf");
        assertTrue(wolf.m_21824_());
        // The short wait lets the handlers run before the score is read.
        game.run("wait 2");
        assertEquals(-5, Karma.score(game.player));

        wolf.m_6469_(game.player.m_269291_().m_269075_(game.player), 1000);
        game.run("wait 2");
        // Killing the owned pet adds 20: -5 becomes 15.
        assertEquals(15, Karma.score(game.player), "killing an owned pet");

        LivingEntity villager = (LivingEntity) summon(game, "minecraft:villager");
        for (int i = 0; i < 40 && villager.m_6084_(); i++) { game.run("attack minecraft:villager"); game.run("wait 9"); } // a hit each hurt cooldown
        game.run("wait 2");
        // Killing a villager adds 10: 15 becomes 25.
        assertEquals(25, Karma.score(game.player), "killing a villager");

        LivingEntity stray = (LivingEntity) summon(game, "minecraft:wolf");
        stray.m_6469_(game.player.m_269291_().m_269075_(game.player), 1000);
        game.run("wait 2");
        assertEquals(25, Karma.score(game.player), "an unowned animal is no pet");

        // The effect takes the score from 25 to 5, a single -20 even after 40 ticks of holding the
        // effect.
        game.run("/effect give @s minecraft:hero_of_the_village 600");
        game.run("wait 40");
        assertEquals(5, Karma.score(game.player), "gaining Hero of the Village, once");
        game.stop();
    }

    @Test
    void aTradeIsGoodKarmaOnceEachTenSeconds() {
        Main game = Main.start(world);
        // The villager has one offer, 2 emeralds for 1 apple, and the 8 emeralds given below pay
        // for several trades.
        game.run("/summon minecraft:villager 2 64 0 {Offers:{Recipes:[{buy:{id:\"minecraft:emerald\",Count:2},sell:{id:\"minecraft:apple\",Count:1}}]}}");
        game.run("/give @s minecraft:emerald 8");
        game.run("useon minecraft:villager");
        assertTrue(game.run("trade 0").contains("[inventory] +1 minecraft:apple"));
        // Each counted trade subtracts 2.
        assertEquals(-2, Karma.score(game.player));
        game.run("trade 0");
        assertEquals(-2, Karma.score(game.player), "within the cooldown");
        // 200 ticks is ten seconds at 20 ticks per second, the length of the cooldown.
        game.run("wait 200");
        game.run("trade 0");
        assertEquals(-4, Karma.score(game.player));
        game.run("/hallownight karma off");
        game.run("wait 200");
        game.run("trade 0");
        // With karma off, a trade after the cooldown still leaves the score at -4.
        assertEquals(-4, Karma.score(game.player), "karma off");
        game.stop();
    }

    @Test
    void goodKarmaFadesByOneEachMinuteAndBadKarmaStays() {
        Main game = Main.start(world);
        game.run("/hallownight karma set -3");
        // 1200 ticks is one minute. Good karma of -3 moves one step toward zero, to -2.
        game.run("wait 1200");
        assertEquals(-2, Karma.score(game.player));
        game.run("/hallownight karma set 3");
        game.run("wait 1200");
        // Positive, bad karma does not fade: 3 stays 3 after the same minute.
        assertEquals(3, Karma.score(game.player));
        game.stop();
    }
}

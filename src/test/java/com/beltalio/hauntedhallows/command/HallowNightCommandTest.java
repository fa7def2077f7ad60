/*
 * Drives the /hallownight and /lycanthropy commands through chat and checks both their replies and
 * the saved state behind them. One test restarts the game on the same temporary world to prove
 * that the feature switches persist in HallowNightSavedData. The others cover calendar mode, the
 * on-demand Herobrine apparition, and giving, curing and reporting vampirism and lycanthropy.
 * Replies are matched as whole "[chat]" lines, so any change to message wording or spacing breaks
 * these assertions.
 */
package com.beltalio.hauntedhallows.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.calendar.HallowCalendarData;
import com.beltalio.hauntedhallows.journal.JournalKnowledge;
import com.beltalio.hauntedhallows.vampire.VampirismManager;
import com.beltalio.hauntedhallows.werewolf.LycanthropyManager;
import com.beltalio.hauntedhallows.world.HallowNightSavedData;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HallowNightCommandTest {
    @TempDir
    Path world;

    @Test
    void switchesAreSetToggledShownAndKeptAcrossARestart() {
        Main game = Main.start(world);
        List<String> status = game.run("/hallownight status");
        // In a new world every switch starts ON.
        assertTrue(status.containsAll(List.of("[chat]   World particles: ON", "[chat]   Ambient sounds: ON",
                "[chat]   Pumpkin mob heads: ON", "[chat]   Herobrine encounters: ON", "[chat]   Vampires burn in daylight: ON")));
        // A new world also starts dormant, in AUTO mode, with no festival.
        assertTrue(status.contains("[chat] HallowNight: DORMANT | Mode: AUTO | Festival: NO"));
        // An explicit value sets the switch, while toggle flips the current one.
        assertTrue(game.run("/hallownight worldparticles false").contains("[chat] Hallow Night: World particles = OFF"));
        assertTrue(game.run("/hallownight toggle ambientsounds").contains("[chat] Hallow Night: Ambient sounds = OFF"));
        // Herobrine is toggled twice, so it ends ON, and the reload below expects exactly that.
        assertTrue(game.run("/hallownight toggle herobrineencounters").contains("[chat] Hallow Night: Herobrine encounters = OFF"));
        assertTrue(game.run("/hallownight toggle herobrineencounters").contains("[chat] Hallow Night: Herobrine encounters = ON"));
        assertTrue(game.run("/hallownight vampireburnindaylight false").contains("[chat] Hallow Night: Vampires burn in daylight = OFF"));
        // A word other than true or false is refused with the argument parser's message, so
        // pumpkin heads stay ON after the restart.
        assertTrue(game.run("/hallownight pumpkinheads maybe").contains("[chat] Invalid bool, expected true or false but found 'maybe'"));
        game.stop();

        // The second start reuses the same directory, so the values read here are the ones written
        // in the first run.
        game = Main.start(world);
        HallowNightSavedData data = HallowNightSavedData.get(game.server.m_129783_());
        assertFalse(data.areWorldParticlesEnabled());
        assertFalse(data.areAmbientSoundsEnabled());
        assertTrue(data.arePumpkinHeadsEnabled());
        assertTrue(data.areHerobrineEncountersEnabled());
        assertFalse(data.isVampireBurnInDaylightEnabled());
        // The bare command prints the same status lines as /hallownight status.
        assertTrue(game.run("/hallownight").containsAll(List.of("[chat]   World particles: OFF", "[chat]   Ambient sounds: OFF")));
        game.stop();
    }

    @Test
    void activeSetsTheCalendarModeAndItsToggleFollowsTheFestival() {
        Main game = Main.start(world);
        // Setting active true turns the mode ON with nighttime activity only, and each toggle
        // flips between that and OFF.
        assertTrue(game.run("/hallownight active true").contains("[chat] HallowNight mode: ON (nighttime activity only)"));
        assertTrue(game.run("/hallownight toggle active").contains("[chat] HallowNight mode: OFF"));
        assertTrue(game.run("/hallownight toggle active").contains("[chat] HallowNight mode: ON (nighttime activity only)"));
        assertTrue(game.run("/hallownight active false").contains("[chat] HallowNight mode: OFF"));
        // The active switch writes the calendar's own mode, which ends at OFF after active false.
        assertEquals(HallowCalendarData.Mode.OFF, HallowCalendarData.get(game.server.m_129783_()).getMode());
        game.stop();
    }

    @Test
    void herobrineNowSummonsAnApparitionBehindThePlayerOnlyOnAHallowNight() {
        Main game = Main.start(world);
        // With nothing set up, the summon fails with a hint instead of spawning anything.
        assertTrue(game.run("/hallownight herobrinenow").contains(
                "[chat] No valid Herobrine encounter position was found. Make sure Hallow Night is active and you are standing outdoors."));
        game.run("/hallownight mode on");
        // Time 14000 makes it night and the teleport puts the player outdoors at 0.5, 64, 0.5 with
        // yaw and pitch 0, which together let an encounter position be found.
        game.run("/time set 14000");
        game.run("/tp @s 0.5 64 0.5 0 0");
        assertTrue(game.run("/hallownight herobrinenow").contains("[chat] Something is watching you..."));
        // The apparition is found by its registry path, not by a Java class.
        Entity apparition = game.player.m_284548_().entities().stream()
                .filter(e -> BuiltInRegistries.f_256780_.m_7981_(e.m_6095_()).m_135815_().equals("herobrine_apparition"))
                .findFirst().orElseThrow();
        Vec3 look = game.player.m_20154_();
        Vec3 toIt = apparition.m_20182_().m_82546_(game.player.m_20182_());
        // A negative horizontal dot product puts the apparition more than 90° from where the
        // player faces: looking along +z with it 3 blocks toward −z gives 0·dx + 1·(−3) = −3.
        assertTrue(look.f_82479_ * toIt.f_82479_ + look.f_82481_ * toIt.f_82481_ < 0, "behind the player");
        game.stop();
    }

    @Test
    void vampirismAndLycanthropyCommandsGiveCureAndReport() {
        Main game = Main.start(world);
        assertTrue(game.run("/hallownight vampirism give").contains("[chat] You are now a vampire."));
        assertTrue(VampirismManager.isVampire(game.player));
        // The journal entry is checked only after 100 ticks have passed since the player was
        // turned.
        game.run("wait 100");
        assertTrue(JournalKnowledge.snapshot(game.player).m_128437_("Entries", 8).toString().contains("\"vampire\""), "the journal learns of it");
        assertTrue(game.run("/hallownight vampirism cure").contains("[chat] Your vampirism has been cured."));
        assertFalse(VampirismManager.isVampire(game.player));

        // A player who was never infected reports false for each flag, n/a for the full-moon day,
        // stage 0 and no site.
        assertTrue(game.run("/lycanthropy status").contains(
                "[chat] Infected: false | Awakened: false | Night phase: false | Earliest full-moon day: n/a | Encounter stage: 0 | Site: none"));
        assertTrue(game.run("/lycanthropy infect").contains("[chat] Lycanthropy applied; infection site saved."));
        assertTrue(LycanthropyManager.isInfected(game.player));
        assertTrue(game.run("/lycanthropy status").stream().anyMatch(l -> l.startsWith("[chat] Infected: true")));
        // A cure keeps the encounter history, while reset clears both the infection and the
        // history.
        assertTrue(game.run("/lycanthropy cure").contains("[chat] Lycanthropy cured. Encounter history retained."));
        assertFalse(LycanthropyManager.isInfected(game.player));
        assertTrue(game.run("/lycanthropy reset").contains("[chat] Lycanthropy and werewolf encounter history reset."));
        // The bare /lycanthropy has no action of its own, so the dispatcher reports it as
        // incomplete.
        assertTrue(game.run("/lycanthropy").contains("[chat] Unknown or incomplete command: lycanthropy"));
        game.stop();
    }
}

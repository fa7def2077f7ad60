/*
 * Follows a werewolf infection through a started game. It covers the infect command, the first
 * full moon, the change to wolf form at night and back at day, and the status, cure and reset
 * commands. It also checks what survives death and a respawn that keeps everything.
 * wolfAtTheFullMoon builds the shared starting point: a player already in wolf form on the first
 * full-moon night.
 */
package com.beltalio.hauntedhallows.werewolf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.registry.ModEffects;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LycanthropyTest {
    @TempDir
    Path world;

    private static boolean said(List<String> lines, String text) {
        return lines.stream().anyMatch(l -> l.contains(text));
    }

    /** infected on day 0, then the night of day 8 (the first full moon) until the first change completes */
    static Main wolfAtTheFullMoon(Path world) {
        Main game = Main.start(world);
        game.run("/lycanthropy infect");
        // 192000 ticks are 8 days of 24000, and after night is set, 140 ticks cover the whole
        // change, which the first test shows ends on exactly its 140th tick.
        game.run("/time add 192000");
        game.run("/time set night");
        game.run("wait 140");
        return game;
    }

    @Test
    void anInfectionAwakensAtTheFirstFullMoonChangesThePlayerAtNightAndRevertsAtDay() {
        Main game = Main.start(world);
        List<String> lines = game.run("/lycanthropy infect");
        assertTrue(lines.contains("[chat] Lycanthropy applied; infection site saved."), lines.toString());
        assertTrue(said(lines, "You have been bitten by a werewolf. Beware the next full moon"));
        assertTrue(game.player.m_21023_(ModEffects.LYCANTHROPY.get()));
        // A second infect leaves the stored moon date and site as they were.
        assertTrue(game.run("/lycanthropy infect").contains("[chat] Already infected; moon date and site unchanged."));
        game.run("/time set night");
        // Night straight after the bite does not awaken the curse.
        assertFalse(LycanthropyManager.read(game.player).hasAwakened());

        // 168000 ticks are seven days of 24000; the night set after them brings the awakening
        // message in that command's own output.
        game.run("/time add 168000");
        assertTrue(said(game.run("/time set night"), "The full moon rises and the wolf's curse awakens in you"));
        assertTrue(LycanthropyManager.read(game.player).isChanging());
        assertTrue(game.player.m_21023_(MobEffects.f_19614_) && game.player.m_21023_(MobEffects.f_19604_));
        // The player must still be human after 139 ticks and become a wolf on the 140th, with the
        // form reported to the client.
        game.run("wait 139");
        assertFalse(WolfFormController.isWolf(game.player));
        lines = game.run("wait 1");
        assertTrue(said(lines, "Night falls and you turn into a wolf") && lines.contains("[client] Form"), lines.toString());
        assertTrue(WolfFormController.isWolf(game.player) && WolfFormController.isWolf(game.client.f_91074_));
        // In wolf form m_21233_ and health are both 30 and a modifier sits under SPEED_ID, values
        // that daylight must put back to 20 and none.
        assertEquals(30, game.player.m_21233_());
        assertEquals(30, game.player.m_21223_());
        assertNotNull(game.player.m_21051_(Attributes.f_22279_).m_22111_(WolfFormController.SPEED_ID));
        assertTrue(game.player.m_21023_(MobEffects.f_19611_) && game.player.m_21023_(MobEffects.f_19612_));
        assertEquals(0.9f, game.player.m_20205_());
        game.run("wait 400");
        assertTrue(game.player.m_21023_(MobEffects.f_19611_), "night vision lasts the night");

        lines = game.run("/time set day");
        assertTrue(said(lines, "Daylight returns you to your human form"), lines.toString());
        assertFalse(WolfFormController.isWolf(game.player) || WolfFormController.isWolf(game.client.f_91074_));
        assertEquals(20, game.player.m_21233_());
        assertNull(game.player.m_21051_(Attributes.f_22279_).m_22111_(WolfFormController.SPEED_ID));
        assertFalse(game.player.m_21023_(MobEffects.f_19612_));
        // The next night turns the player at once, in the output of the time command itself, with
        // no new 140-tick change.
        assertTrue(said(game.run("/time set night"), "Night falls and you turn into a wolf"));
        game.stop();
    }

    @Test
    void anotherNightVisionOutlastsTheWolfAndTheLycanthropyEffectAloneInfects() {
        Main game = Main.start(world);
        // A 5-second lycanthropy effect given by command already counts as infected.
        game.run("/effect give @s hauntedhallows:lycanthropy 5");
        assertTrue(LycanthropyManager.isInfected(game.player));
        game.run("/time add 192000");
        // The potion gives 600 seconds, 12000 ticks, before the change; after daylight more than
        // 11000 must remain, so the wolf's own night vision did not replace it for good.
        game.run("/effect give @s minecraft:night_vision 600");
        game.run("/time set night");
        game.run("wait 140");
        assertTrue(WolfFormController.isWolf(game.player));
        game.run("/time set day");
        MobEffectInstance vision = game.player.m_21124_(MobEffects.f_19611_);
        assertTrue(vision != null && vision.m_19557_() > 11000, "the potion's night vision is given back");
        game.stop();
    }

    @Test
    void cureResetAndStatusCommands() {
        Main game = wolfAtTheFullMoon(world);
        // Day 8 is the earliest full moon, the encounter stage is 1 and the site is where infect
        // ran.
        assertTrue(game.run("/lycanthropy status").contains("[chat] Infected: true | Awakened: true | Night phase: true"
                + " | Earliest full-moon day: 8 | Encounter stage: 1 | Site: minecraft:overworld 0, 64, 0"));
        // Cure clears the infection and the wolf form but keeps the stage and site; reset then
        // clears those too, to 0 and none.
        assertTrue(game.run("/lycanthropy cure").contains("[chat] Lycanthropy cured. Encounter history retained."));
        assertFalse(WolfFormController.isWolf(game.player) || game.player.m_21023_(ModEffects.LYCANTHROPY.get()));
        assertEquals(20, game.player.m_21233_());
        assertTrue(game.run("/lycanthropy status").contains("[chat] Infected: false | Awakened: false | Night phase: false"
                + " | Earliest full-moon day: n/a | Encounter stage: 1 | Site: minecraft:overworld 0, 64, 0"));
        game.run("/lycanthropy reset");
        assertTrue(game.run("/lycanthropy status").contains("[chat] Infected: false | Awakened: false | Night phase: false"
                + " | Earliest full-moon day: n/a | Encounter stage: 0 | Site: none"));
        game.stop();
    }

    @Test
    void theCurseOutlivesDeathWithAFreshWolfBodyAndLeavingTheEndKeepsTheWolfsHealth() {
        Main game = wolfAtTheFullMoon(world);
        // Dying as a wolf respawns the player already a wolf, with the effect back and full health
        // of 30.
        game.run("/kill @s");
        List<String> lines = game.run("respawn");
        assertTrue(lines.contains("[client] Form"), lines.toString());
        assertTrue(LycanthropyManager.isInfected(game.player) && WolfFormController.isWolf(game.player));
        assertTrue(game.player.m_21023_(ModEffects.LYCANTHROPY.get()));
        assertEquals(30, game.player.m_21233_());
        assertEquals(30, game.player.m_21223_());

        // Health is set to 25 before respawn is called with true, and one tick later the player
        // must still be a wolf with 25, not 30.
        game.player.m_21153_(25);
        // leaving the End: after the credits the host respawns the player keeping everything
        game.player = game.server.m_6846_().respawn(game.player, true);
        game.run("wait 1");
        assertTrue(WolfFormController.isWolf(game.player));
        assertEquals(25, game.player.m_21223_());
        game.stop();
    }
}

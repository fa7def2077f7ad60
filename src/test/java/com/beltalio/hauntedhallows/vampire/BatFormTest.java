/*
 * Exercises a vampire player's bat form through key presses and commands. It covers the toggle
 * round trip between client and server, the conditions that refuse the form, the ways a running
 * form ends on a tick, and how the form and its cooldown survive logout, death, dimension travel
 * and a new watcher. vampireAtNight builds the state most tests need, and said matches a fragment
 * against any output line.
 */
package com.beltalio.hauntedhallows.vampire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BatFormTest {
    @TempDir
    Path world;

    private static boolean said(List<String> lines, String text) {
        return lines.stream().anyMatch(l -> l.contains(text));
    }

    private static Main vampireAtNight(Path world) {
        // Vampirism is given before night is set; tests that need day or a cure run that command
        // afterwards.
        Main game = Main.start(world);
        game.run("/hallownight vampirism give");
        game.run("/time set night");
        return game;
    }

    @Test
    void theVKeyTurnsAVampireIntoAFlyingBatAndBackWithACooldown() {
        Main game = vampireAtNight(world);
        // One press must show the request reaching the server and the sync reaching the client,
        // and the server and client players must both report the form.
        List<String> lines = game.run("key V");
        assertTrue(lines.contains("[server] ToggleBatFormC2SPacket"), lines.toString());
        assertTrue(lines.contains("[client] SyncBatFormS2CPacket"), lines.toString());
        assertTrue(said(lines, "You take bat form"), lines.toString());
        assertTrue(BatFormManager.isInBatForm(game.player));
        assertTrue(BatFormManager.isInBatForm(game.client.f_91074_));
        // Both boolean fields read from the m_150110_ result must be true while in bat form.
        assertTrue(game.player.m_150110_().f_35936_ && game.player.m_150110_().f_35935_);

        assertTrue(said(game.run("key V"), "You return to your own shape"));
        assertFalse(BatFormManager.isInBatForm(game.player) || BatFormManager.isInBatForm(game.client.f_91074_));
        assertFalse(game.player.m_150110_().f_35936_);
        // The cooldown starts on the way back, so a third press is refused with 300 seconds, and
        // 6000 ticks later (300 × 20) it succeeds.
        assertTrue(game.run("key V").contains("[action bar] You can take bat form again in 300 seconds"));
        game.run("wait 6000");
        assertTrue(said(game.run("key V"), "You take bat form"));
        game.stop();
    }

    @Test
    void aBatFormNeedsAnAwakeHealthyVampireInTheShade() {
        Main game = Main.start(world);
        game.run("/time set night");
        // Each refusal breaks one condition at a time, in this order: no vampirism, daylight,
        // health 8, sleeping; the last two are undone by health 20 and m_5796_ before the final
        // press succeeds.
        assertTrue(said(game.run("key V"), "Only vampires can take bat form"));
        game.run("/hallownight vampirism give");
        game.run("/time set day");
        assertTrue(said(game.run("key V"), "The sunlight is too strong to take bat form"));
        game.run("/time set night");
        game.player.m_21153_(8);
        assertTrue(said(game.run("key V"), "You are too weak to take bat form"));
        game.player.m_21153_(20);
        game.player.startSleeping(game.player.m_20183_());
        assertTrue(said(game.run("key V"), "You can't take bat form right now"));
        game.player.m_5796_();
        assertTrue(said(game.run("key V"), "You take bat form"));
        game.stop();
    }

    @Test
    void eachTickEndsTheBatFormAfterThirtySecondsInSunAtLowHealthOrOnCure() {
        Main game = vampireAtNight(world);
        game.run("key V");
        // 598 ticks keep the form and 2 more end it, so the limit is reached at about 600 ticks,
        // thirty seconds at 20 ticks a second.
        game.run("wait 598");
        assertTrue(BatFormManager.isInBatForm(game.player));
        assertTrue(said(game.run("wait 2"), "Your bat form wears off"));
        assertFalse(BatFormManager.isInBatForm(game.player));
        game.stop();

        for (String[] ending : new String[][] {{"/time set day", "The sunlight forces you out of bat form"},
                {"/hallownight vampirism cure", "Your vampirism is cured and your bat form fades"}}) {
            // Each case gets its own subdirectory named after its command without the slash, e.g.
            // "/time set day" becomes time_set_day, so no saved world is reused.
            game = vampireAtNight(world.resolve(ending[0].substring(1).replace(' ', '_')));
            game.run("key V");
            assertTrue(said(game.run(ending[0]), ending[1]), ending[1]);
            assertFalse(BatFormManager.isInBatForm(game.player));
            game.stop();
        }
        game = vampireAtNight(world.resolve("health"));
        game.run("key V");
        // At health 7 the running form ends on the very next tick.
        game.player.m_21153_(7);
        assertTrue(said(game.run("wait 1"), "Too weak to hold bat form, you return to your own shape"));
        game.stop();
    }

    @Test
    void aBatFormLeftAtLogoutEndsAtLoginWithItsCooldown() {
        Main game = vampireAtNight(world);
        game.run("key V");
        game.stop();
        // Restarting on the same directory reloads the saved player, who must be out of bat form
        // but still on the cooldown from the first press.
        game = Main.start(world);
        assertFalse(BatFormManager.isInBatForm(game.player));
        assertFalse(game.player.m_150110_().f_35936_);
        game.run("/time set night");
        assertTrue(said(game.run("key V"), "You can take bat form again in"));
        game.stop();
    }

    @Test
    void theCooldownOutlivesDeathAndTheBatFormIsSentAfterADimensionChangeAndToWatchers() {
        Main game = vampireAtNight(world);
        game.run("key V");
        game.run("/kill @s");
        // After death and respawn the form is gone, yet the cooldown from the earlier press still
        // refuses the key.
        game.run("respawn");
        assertFalse(BatFormManager.isInBatForm(game.player));
        assertTrue(said(game.run("key V"), "You can take bat form again in"));
        game.stop();

        game = vampireAtNight(world.resolve("travel"));
        game.run("key V");
        // The nether teleport must send the sync packet again and keep both the form and the
        // flying field on the server player.
        List<String> lines = game.run("/execute in minecraft:the_nether run tp @s 0 64 0");
        assertEquals("minecraft:the_nether", game.player.m_9236_().m_46472_().m_135782_().toString());
        assertTrue(lines.contains("[client] SyncBatFormS2CPacket"), lines.toString());
        assertTrue(BatFormManager.isInBatForm(game.player) && game.player.m_150110_().f_35936_);

        // A second player added to the same level is a new watcher, and the next tick must send
        // the form sync again.
        ServerPlayer watcher = new ServerPlayer(game.server, game.player.m_284548_(), UUID.randomUUID(), "Watcher");
        game.player.m_284548_().m_7967_(watcher);
        assertTrue(game.run("wait 1").contains("[client] SyncBatFormS2CPacket"));
        game.stop();
    }
}

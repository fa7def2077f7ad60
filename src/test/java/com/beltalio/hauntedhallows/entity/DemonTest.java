/*
 * Follows one demon fight from start to death in a live game. The demon's first wave, its shield,
 * the locked night, the second phase at half health and the one damage kind that still kills it
 * are checked in that order, and each step depends on the state the step before left behind. The
 * helper minions finds the demon's allies by asking DemonAllies, and the helper ticks keeps the
 * player alive by refilling health each tick.
 */
package com.beltalio.hauntedhallows.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.combat.DemonAllies;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DemonTest {
    @TempDir
    Path world;

    private static List<Mob> minions(ServerLevel level, DemonEntity demon) {
        // Every mob allied to the demon, the demon itself excluded, counts as a minion.
        return level.entities().stream().filter(e -> e instanceof Mob && e != demon && DemonAllies.allied(e, demon)).map(e -> (Mob) e).toList();
    }

    private static void ticks(Main game, int n) {
        for (int i = 0; i < n; i++) {
            game.tick();
            // Health is reset to 20 each tick so the fight cannot kill the player and end the test
            // early.
            game.player.m_21153_(20.0F);
        }
    }

    @Test
    void theDemonFightRunsItsWavesShieldsAndPhasesAndDies() {
        Main game = Main.start(world);
        ServerLevel level = game.player.m_284548_();
        assertTrue(game.run("/summon hauntedhallows:demon 6 64 6").toString().contains("[chat] Summoned new Demon"));
        DemonEntity demon = level.entities().stream().filter(DemonEntity.class::isInstance).map(DemonEntity.class::cast).findFirst().orElseThrow();
        // Ticks up to 200 times, stopping as soon as the first wave appears.
        for (int i = 0; i < 200 && minions(level, demon).isEmpty(); i++) ticks(game, 1);
        assertEquals(game.player, demon.m_5448_());
        List<Mob> wave = minions(level, demon);
        // The first wave is five mobs, all owned by the demon's UUID and all aiming at the player.
        assertEquals(5, wave.size());
        assertTrue(wave.stream().allMatch(m -> demon.m_20148_().equals(DemonAllies.owner(m)) && m.m_5448_() == game.player));
        assertTrue(demon.m_7307_(wave.get(0)) && DemonAllies.allied(wave.get(0), wave.get(1)));
        // an ally's blow is cancelled by DemonAllyEvents; the shield holds against the player
        float before = wave.get(1).m_21223_();
        // A hit between two minions is refused, and their health stays as it was.
        assertFalse(wave.get(1).m_6469_(wave.get(0).m_269291_().m_269333_(wave.get(0)), 5.0F));
        assertEquals(before, wave.get(1).m_21223_());
        game.run("attack hauntedhallows:demon");
        // The player's blow is absorbed by the shield, so the demon stays at 666.
        assertEquals(666.0F, demon.m_21223_());
        // the night is held while the demon lives
        game.run("/time set noon");
        ticks(game, 20);
        // Setting noon does not hold: after 20 ticks the clock sits in [18000, 18020), meaning it
        // was put back to 18000 and then ran at most 20 ticks.
        assertTrue(level.m_46468_() % 24000L >= 18000L && level.m_46468_() % 24000L < 18020L);
        // every minion dead: the shield breaks
        wave.forEach(m -> m.m_6469_(m.m_269291_().m_287172_(), 1000.0F));
        // 120 ticks pass after the wave dies before the shield is tested again.
        ticks(game, 120);
        assertTrue(demon.m_6469_(game.player.m_269291_().m_269075_(game.player), 10.0F));
        // projectiles (not holy) never hurt it
        assertFalse(demon.m_6469_(demon.m_269291_().fireball(demon, game.player), 10.0F));
        // at half health: wave 2, Wither on the player near it, the demon grows
        game.player.m_6027_(demon.m_20185_(), demon.m_20186_(), demon.m_20189_() + 2);
        // 300 is below half of 666 (333), which starts the second phase on the next tick.
        demon.m_21153_(300.0F);
        ticks(game, 1);
        assertTrue(demon.isEnlarged());
        assertTrue(game.player.m_21023_(MobEffects.f_19615_));
        // The second wave is six minions, and the player's melee is refused again.
        assertEquals(6, minions(level, demon).size());
        assertFalse(demon.m_6469_(game.player.m_269291_().m_269075_(game.player), 10.0F));
        // only /kill-type damage passes the shield now: the demon dies
        demon.m_6469_(demon.m_269291_().m_287172_(), 1000.0F);
        ticks(game, 1);
        assertFalse(demon.m_6084_());
        game.stop();
    }
}

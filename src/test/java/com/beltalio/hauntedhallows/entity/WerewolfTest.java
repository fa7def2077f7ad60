/*
 * Covers two werewolf encounters. A summoned werewolf stalks, ambushes and infects, then leaves.
 * An egg-spawned rematch fights in phases, brings a pack and cures the player when killed. Tests
 * reset the player to 20 after ticks so long fights can run their course, and every wait is a
 * bounded loop that asserts once it exits. pack gathers every wolf in the level, so any wolf
 * present counts as part of it.
 */
package com.beltalio.hauntedhallows.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.werewolf.LycanthropyManager;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.item.Items;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Wolf;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WerewolfTest {
    @TempDir
    Path world;

    private static List<Wolf> pack(Main game) {
        return game.player.m_284548_().entities().stream().filter(Wolf.class::isInstance).map(Wolf.class::cast).toList();
    }

    @Test
    void theIntroWerewolfStalksUnseenAmbushesAndInfectsThenFleesAfterItsTime() {
        Main game = Main.start(world);
        game.run("/time set midnight");
        game.run("/summon hauntedhallows:werewolf 8 64 8");
        WerewolfEntity werewolf = GhostTest.only(game, WerewolfEntity.class);
        assertFalse(werewolf.isRematch());
        assertEquals(320.0F, werewolf.m_21233_());
        game.run("wait 30");
        // After 30 ticks the werewolf must both report true from m_20145_ and carry the effect,
        // which is the unseen stalking the test name describes.
        assertTrue(werewolf.m_20145_() && werewolf.m_21023_(MobEffects.f_19609_));
        assertFalse(LycanthropyManager.isInfected(game.player));
        List<String> told = new java.util.ArrayList<>();
        // Up to 200 ticks for the ambush, collecting lines one tick at a time, so the title and
        // subtitle packets sent with the infection are caught.
        for (int i = 0; i < 200 && !LycanthropyManager.isInfected(game.player); i++) told.addAll(game.run("wait 1"));
        assertTrue(LycanthropyManager.isInfected(game.player));
        assertFalse(werewolf.m_20145_());
        assertTrue(told.contains("[packet] ClientboundSetTitleTextPacket") && told.contains("[packet] ClientboundSetSubtitleTextPacket"), told.toString());
        // Then up to 800 ticks, with the player kept at 20, for the werewolf to flee and be
        // removed.
        for (int i = 0; i < 800 && !werewolf.m_213877_(); i++) {
            game.tick();
            game.player.m_21153_(20.0F);
        }
        assertTrue(werewolf.m_213877_(), "fled and gone");
        game.stop();
    }

    private static void untilPhase(Main game, WerewolfEntity werewolf, int phase) {
        // Ticks up to 300 times until the phase matches, then fails if it never did.
        for (int i = 0; i < 300 && werewolf.combatPhase() != phase; i++) game.tick();
        assertEquals(phase, werewolf.combatPhase());
    }

    @Test
    void theRematchPounceHitsForEighteenAndInfectsButARaisedShieldBreaksInstead() {
        Main game = Main.start(world);
        game.run("/time set midnight");
        game.run("/give @s minecraft:shield");
        game.run("/give @s hauntedhallows:werewolf_spawn_egg");
        game.run("slot 2");
        game.run("use 8 63 0");
        WerewolfEntity werewolf = GhostTest.only(game, WerewolfEntity.class);
        // Sixty ticks with the player kept at 20 pass before the werewolf is set back at 8.5, 0.5
        // and the player turns to face it.
        for (int i = 0; i < 60; i++) {
            game.tick();
            game.player.m_21153_(20.0F);
        }
        werewolf.m_6027_(8.5, 64, 0.5);
        game.player.m_7618_(EntityAnchorArgument.Anchor.EYES, werewolf.m_146892_());
        untilPhase(game, werewolf, WerewolfEntity.WINDUP);
        // The shield in slot 1 is raised during the windup. The pounce then leaves the player at
        // 20, no longer blocking, with the shield on cooldown and no infection.
        game.run("slot 1");
        game.run("use");
        assertTrue(game.player.m_21254_());
        untilPhase(game, werewolf, WerewolfEntity.RECOVER);
        assertEquals(20.0F, game.player.m_21223_());
        assertFalse(game.player.m_21254_());
        assertTrue(game.player.m_36335_().m_41519_(Items.SHIELD));
        assertFalse(LycanthropyManager.isInfected(game.player));
        // Another 160 ticks bring the werewolf round to a second pounce, and this time nothing
        // blocks it.
        for (int i = 0; i < 160; i++) {
            game.tick();
            game.player.m_21153_(20.0F);
        }
        werewolf.m_6027_(8.5, 64, 0.5);
        untilPhase(game, werewolf, WerewolfEntity.WINDUP);
        untilPhase(game, werewolf, WerewolfEntity.RECOVER);
        // 20 less the eighteen in the test name leaves 2.
        assertEquals(2.0F, game.player.m_21223_());
        assertTrue(LycanthropyManager.isInfected(game.player));
        game.stop();
    }

    @Test
    void theEggWerewolfIsTheRematchWithItsPackAndItsDefeatCuresThePlayer() {
        Main game = Main.start(world);
        game.run("/time set midnight");
        game.run("/give @s hauntedhallows:werewolf_spawn_egg");
        game.run("slot 1");
        game.run("use 6 63 6");
        WerewolfEntity werewolf = GhostTest.only(game, WerewolfEntity.class);
        assertTrue(werewolf.isRematch());
        // The rematch starts at 420, while the setup test finds a freshly created werewolf at 320.
        assertEquals(420.0F, werewolf.m_21223_());
        for (int i = 0; i < 9 && pack(game).isEmpty(); i++) game.run("wait 10"); // the pack comes once the werewolf has found its target
        List<Wolf> pack = pack(game);
        assertTrue(!pack.isEmpty() && pack.size() <= 8, "up to 8 wolves where they find ground: " + pack.size());
        // Every wolf must carry the tag made from "hauntedhallows_pack:" and the werewolf's
        // m_20148_ value, and isPackMember must accept it.
        assertTrue(pack.stream().allMatch(w -> w.m_19880_().contains("hauntedhallows_pack:" + werewolf.m_20148_()) && werewolf.isPackMember(w)));
        assertTrue(werewolf.m_7307_(pack.get(0)));
        // Infecting by command means the cure on death is tested even if no pounce has landed.
        game.run("/lycanthropy infect");
        assertTrue(LycanthropyManager.isInfected(game.player));
        game.run("/give @s hauntedhallows:silver_sword");
        game.run("/effect give @s minecraft:resistance 1000 3"); // the pack can't kill the player between two hits
        // Up to 300 rounds of one attack every 9 ticks, until the werewolf dies.
        for (int i = 0; i < 300 && werewolf.m_6084_(); i++) {
            game.run("attack hauntedhallows:werewolf");
            game.run("wait 9"); // a hit each hurt cooldown
            game.player.m_21153_(20.0F);
        }
        assertFalse(werewolf.m_6084_());
        assertFalse(LycanthropyManager.isInfected(game.player));
        // One tick after the death, no wolf may be left.
        game.run("wait 1");
        assertTrue(pack(game).isEmpty());
        game.stop();
    }
}

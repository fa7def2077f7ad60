/*
 * Drives the spirit mobs through a scripted game session. Each test starts a fresh game in a JUnit
 * temporary directory, issues commands and waits through Main.run, reads entity state directly and
 * stops the game at the end. The helper only returns the first entity of a class in the player's
 * level, and the other entity tests call it too. The helper damage builds a damage source from a
 * registry key, so tests can hit a mob with sources that no command produces.
 */
package com.beltalio.hauntedhallows.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.registry.ModDamageTypes;
import com.beltalio.hauntedhallows.registry.ModItems;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GhostTest {
    /**
     * A new directory for each test is handed to Main.start, so no world carries over between
     * tests.
     */
    @TempDir
    Path world;

    /**
     * Returns the first entity of the given class in the player's level and throws
     * NoSuchElementException if there is none. With several present, the one returned depends on
     * the order entities() yields them. The cast cannot fail, because the filter keeps only
     * instances of type.
     */
    @SuppressWarnings("unchecked")
    static <T extends Entity> T only(Main game, Class<T> type) {
        return (T) game.player.m_284548_().entities().stream().filter(type::isInstance).findFirst().orElseThrow();
    }

    /**
     * Looks the key up in the damage type registry of the entity's level and attributes the damage
     * to by, which the projectile test passes as null for environmental types.
     */
    static DamageSource damage(Entity entity, net.minecraft.resources.ResourceKey<net.minecraft.world.damagesource.DamageType> key, Entity by) {
        return new DamageSource(entity.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(key), by);
    }

    @Test
    void aSummonedGhostChasesAndHitsThePlayerAndDropsEctoplasm() {
        Main game = Main.start(world);
        game.run("/summon hauntedhallows:ghost 3 70 3");
        GhostEntity ghost = only(game, GhostEntity.class);
        // Waits one tick at a time, up to 200 ticks, until the player's m_21223_ value leaves 20,
        // so the checks below run right after the first hit.
        for (int i = 0; i < 200 && game.player.m_21223_() == 20.0F; i++) game.run("wait 1");
        assertEquals(game.player, ghost.m_5448_());
        assertTrue(ghost.m_20280_(game.player) < 9.0);
        float health = game.player.m_21223_();
        // Accepting any multiple of 3 allows for more than one hit landing on the last tick: 14
        // passes as two hits, while 18.5 fails.
        assertTrue(health < 20.0F && (20.0F - health) % 3.0F == 0.0F, "hit for 3: " + health);
        game.run("/give @s hauntedhallows:demon_sword");
        game.run("slot 1");
        // Two attacks nine ticks apart, so the second does not land inside the ghost's hurt
        // cooldown.
        for (int i = 0; i < 2; i++) { game.run("attack hauntedhallows:ghost"); game.run("wait 9"); }
        assertFalse(ghost.m_6084_());
        List<ItemStack> drops = new java.util.ArrayList<>(game.player.m_284548_().entities().stream().filter(ItemEntity.class::isInstance)
                .map(e -> ((ItemEntity) e).m_32055_()).toList());
        drops.add(game.player.m_150109_().m_8020_(2)); // or picked up
        assertTrue(drops.stream().anyMatch(s -> s.m_150930_(ModItems.ECTOPLASM.get())), drops.toString());
        game.stop();
    }

    @Test
    void ghostsRefuseProjectilesUnlessHolyAndTheEnvironmentAndAreNotPushed() {
        Main game = Main.start(world);
        game.run("/summon hauntedhallows:wraith 3 70 3");
        WraithEntity wraith = only(game, WraithEntity.class);
        // A fireball source is refused even when it comes from the player, while a holy source of
        // the same 5 points is accepted.
        assertFalse(wraith.m_6469_(wraith.m_269291_().fireball(wraith, game.player), 5.0F));
        assertTrue(wraith.m_6469_(damage(wraith, ModDamageTypes.HOLY, game.player), 5.0F));
        // Three vanilla damage types are tried with no attacker, and each must be refused; the key
        // in the message shows which one failed.
        for (var key : List.of(DamageTypes.f_268671_, DamageTypes.f_268612_, DamageTypes.f_268722_)) {
            assertFalse(wraith.m_6469_(damage(wraith, key, null), 5.0F), key.toString());
        }
        assertFalse(wraith.m_142535_(20.0F, 1.0F, wraith.m_269291_().m_268989_()));
        assertFalse(wraith.m_6094_());
        // Only the holy hit got through, so 16 maximum less 5 leaves 11.
        assertEquals(11.0F, wraith.m_21223_());
        game.stop();
    }

    @Test
    void anIdleGhostDriftsUnboundByBlocksNearWhereItFirstTicked() {
        Main game = Main.start(world);
        // The player is sent 60 blocks away so the ghost has no one nearby and stays idle.
        game.run("/tp @s 60 64 60");
        game.run("/summon hauntedhallows:ghost 3 64 3");
        GhostEntity ghost = only(game, GhostEntity.class);
        double farthest = 0;
        for (int i = 0; i < 600; i++) {
            game.tick();
            // The summon centres the integer coordinates, so distance is measured on the
            // horizontal plane from 3.5, 3.5, and only the largest value over 600 ticks is kept.
            farthest = Math.max(farthest, Math.hypot(ghost.m_20185_() - 3.5, ghost.m_20189_() - 3.5));
        }
        // Over 600 ticks, thirty seconds, the ghost must move more than a block yet never go past
        // 12.5 from where it started.
        assertTrue(farthest > 1.0 && farthest < 12.5, "wandered " + farthest);
        assertTrue(ghost.f_19794_ && ghost.m_20068_(), "no clip, no gravity");
        game.stop();
    }

    @Test
    void aGhostFleesSoulLightEvenAnUnlitSoulCampfire() {
        Main game = Main.start(world);
        game.run("/tp @s 40 64 40");
        // The campfire is placed unlit, so the flight cannot depend on the lit state.
        game.run("/setblock 4 64 4 minecraft:soul_campfire[lit=false]");
        game.run("/summon hauntedhallows:ghost 3 65 3");
        GhostEntity ghost = only(game, GhostEntity.class);
        Vec3 light = Vec3.m_82512_(new net.minecraft.core.BlockPos(4, 64, 4));
        game.run("wait 40");
        assertTrue(ghost.m_20238_(light) > 36.0, "fled: " + ghost.m_20182_());
        game.stop();
    }

    @Test
    void aRevenantFleesSoulLightAnywhereInItsEightBlockCube() {
        Main game = Main.start(world);
        game.run("/tp @s 40 64 40");
        game.run("/setblock 10 64 10 minecraft:soul_lantern");
        game.run("/summon hauntedhallows:revenant 3.5 64 3.5");
        RevenantEntity revenant = only(game, RevenantEntity.class);
        game.run("wait 60");
        // The lantern sits 6.5 blocks off on both x and z from the revenant at 3.5. Moving away
        // from it must carry the revenant below -2 on both axes within 60 ticks.
        assertTrue(revenant.m_20185_() < -2.0 && revenant.m_20189_() < -2.0, "fled: " + revenant.m_20182_());
        game.stop();
    }

    @Test
    void theWraithStrikesWithDarknessAndWeaknessAndTheRevenantComesArmed() {
        Main game = Main.start(world);
        // Natural regeneration is switched off so the 4 points taken by the wraith's strike stay
        // visible in the 16 checked below.
        game.player.m_9236_().m_46469_().set(net.minecraft.world.level.GameRules.RULE_NATURAL_REGENERATION, false);
        game.run("/summon hauntedhallows:wraith 6 64 6");
        // Polls in 20-tick steps, up to 160 ticks, until the player carries the first effect.
        for (int i = 0; i < 8 && !game.player.m_21023_(MobEffects.f_216964_); i++) game.run("wait 20");
        assertTrue(game.player.m_21023_(MobEffects.f_216964_));
        // The duration must be 40 ticks, give or take 20, which absorbs up to one polling step of
        // countdown.
        assertEquals(40, game.player.m_21124_(MobEffects.f_216964_).m_19557_(), 20);
        assertTrue(game.player.m_21023_(MobEffects.f_19613_));
        assertEquals(16.0F, game.player.m_21223_());
        int armed = 0;
        // A main hand may be empty, so twenty revenants are summoned and the test requires only
        // that at least one is armed.
        for (int i = 0; i < 20; i++) game.run("/summon hauntedhallows:revenant 20 64 20");
        for (Entity e : game.player.m_284548_().entities()) {
            if (!(e instanceof RevenantEntity revenant)) continue;
            assertEquals(24.0F, revenant.m_21233_());
            ItemStack main = revenant.m_21205_(), off = revenant.m_21206_();
            assertTrue(main.m_41619_() || List.of(Items.f_42428_, Items.f_42427_, Items.f_42426_).contains(main.m_41720_()), main.toString());
            assertTrue(off.m_41619_() || off.m_150930_(Items.f_42000_) || off.m_150930_(Items.f_42778_), off.toString());
            if (!main.m_41619_()) {
                armed++;
                assertTrue(main.m_41773_() > 0);
            }
        }
        assertTrue(armed > 0);
        game.stop();
    }
}

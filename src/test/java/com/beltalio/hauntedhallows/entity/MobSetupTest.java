/*
 * Checks set-up for the mod's mobs. Each type must be created with the expected maximum, and it
 * must start at that value. Natural spawn attempts through the harness's spawn command must
 * succeed or fail by time of day, difficulty, height and ground. A refused attempt shows as the
 * line "[spawn] none" among the lines run returns.
 */
package com.beltalio.hauntedhallows.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.registry.ModEntities;
import com.beltalio.hauntedhallows.registry.ModFestivalEntities;
import java.nio.file.Path;
import java.util.Map;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MobSetupTest {
    @TempDir
    Path world;

    @Test
    void everyMobIsCreatedWithItsAttributes() {
        Main game = Main.start(world);
        // Ten pairs is the most Map.of accepts. Each value is compared both as the attribute's
        // double and, as a float, with the mob's current value.
        Map<EntityType<?>, Double> health = Map.of(ModEntities.GHOST.get(), 20.0, ModEntities.REVENANT.get(), 24.0,
                ModEntities.WRAITH.get(), 16.0, ModEntities.DEMON.get(), 666.0, ModEntities.VAMPIRE.get(), 400.0,
                ModEntities.WEREWOLF.get(), 320.0, ModEntities.SCARECROW.get(), 8.0, ModEntities.HEROBRINE_APPARITION.get(), 1.0,
                ModFestivalEntities.TRICK_OR_TREATER.get(), 20.0, ModEntities.CROW.get(), 4.0);
        health.forEach((type, max) -> {
            // Each mob is created on the player's level but never added to it, so its values are
            // read straight after construction.
            LivingEntity mob = (LivingEntity) type.m_20615_(game.player.m_284548_());
            assertEquals(max, mob.m_21133_(Attributes.f_22276_), type.toString());
            assertEquals(max.floatValue(), mob.m_21223_(), type.toString());
        });
        LivingEntity revenant = ModEntities.REVENANT.get().m_20615_(game.player.m_284548_());
        assertEquals(2.0, revenant.m_21133_(Attributes.f_22284_));
        game.stop();
    }

    @Test
    void naturalSpawnsFollowEachMobsPlacementRule() {
        Main game = Main.start(world);
        game.run("/time set noon");
        // Refusals are checked with contains on the list, which needs an exact line; successes are
        // checked on the list's string form, which finds the type name inside a longer line.
        assertTrue(game.run("spawn hauntedhallows:ghost 5 64 5").contains("[spawn] none"), "no ghost in daylight");
        game.run("/time set midnight");
        assertTrue(game.run("spawn hauntedhallows:ghost 5 64 5").toString().contains("[spawn] hauntedhallows:ghost"));
        game.server.difficulty = Difficulty.PEACEFUL;
        // Peaceful refuses the revenant at a spot where normal difficulty lets it spawn.
        assertTrue(game.run("spawn hauntedhallows:revenant 5 64 5").contains("[spawn] none"));
        game.server.difficulty = Difficulty.NORMAL;
        assertTrue(game.run("spawn hauntedhallows:revenant 5 64 5").toString().contains("[spawn] hauntedhallows:revenant"));
        assertTrue(game.run("spawn hauntedhallows:crow 5 68 5").toString().contains("[spawn] hauntedhallows:crow"));
        // The surface top is at 64, so 68 is 4 above it and 72 is 8 above it, beyond the 6 the
        // message allows.
        assertTrue(game.run("spawn hauntedhallows:crow 5 72 5").contains("[spawn] none"), "up to 6 above the surface");
        assertTrue(game.run("spawn hauntedhallows:scarecrow 8 64 8").toString().contains("[spawn] hauntedhallows:scarecrow"));
        assertTrue(game.run("spawn hauntedhallows:scarecrow 8 67 8").contains("[spawn] none"), "needs ground");
        ServerLevel level = game.player.m_284548_();
        // The placement check for SPAWN_EGG passes at height 67, where the natural attempt above
        // was refused for lack of ground.
        assertTrue(SpawnPlacements.m_217074_(ModEntities.SCARECROW.get(), level, MobSpawnType.SPAWN_EGG, new BlockPos(8, 67, 8), level.f_46441_));
        game.stop();
    }
}

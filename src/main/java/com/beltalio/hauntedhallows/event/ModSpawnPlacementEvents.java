/*
 * Registers spawn placement rules on the mod bus for four custom mobs, replacing any rules already
 * registered for those types. Each predicate applies its checks only to natural spawns, and the
 * crow's also to chunk-generation spawns. Every other spawn type passes unconditionally. Crows
 * need open air near the surface, scarecrows need clear standing room, and ghosts and revenants
 * follow the usual hostile-mob rules.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.entity.CrowEntity;
import com.beltalio.hauntedhallows.entity.GhostEntity;
import com.beltalio.hauntedhallows.entity.RevenantEntity;
import com.beltalio.hauntedhallows.entity.ScarecrowEntity;
import com.beltalio.hauntedhallows.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModSpawnPlacementEvents {
    private ModSpawnPlacementEvents() {
    }

    @SubscribeEvent
    public static void registerSpawnPlacements(SpawnPlacementRegisterEvent event) {
        // REPLACE overrides any placement already registered for the type rather than combining
        // with it.
        event.register(ModEntities.REVENANT.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModSpawnPlacementEvents::canSpawnRevenant,
                SpawnPlacementRegisterEvent.Operation.REPLACE);

        event.register(ModEntities.GHOST.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModSpawnPlacementEvents::canSpawnGhost,
                SpawnPlacementRegisterEvent.Operation.REPLACE);

        // The crow alone uses NO_RESTRICTIONS, so its position comes from the predicate rather
        // than from a ground requirement.
        event.register(ModEntities.CROW.get(), SpawnPlacements.Type.NO_RESTRICTIONS,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModSpawnPlacementEvents::canSpawnMaizeCrow,
                SpawnPlacementRegisterEvent.Operation.REPLACE);

        event.register(ModEntities.SCARECROW.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModSpawnPlacementEvents::canSpawnMaizeScarecrow,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
    }

    private static boolean canSpawnMaizeCrow(EntityType<CrowEntity> entityType, ServerLevelAccessor level,
                                             MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Spawn types other than natural and chunk generation, such as spawn eggs, skip every
        // check.
        if (spawnType != MobSpawnType.NATURAL && spawnType != MobSpawnType.CHUNK_GENERATION) {
            return true;
        }
        // Positions failing this level bounds check are refused first.
        if (!level.m_6018_().m_6857_().m_61937_(pos)) {
            return false;
        }
        // Requires two open blocks and a height from the surface up to six above it; with a
        // surface of 70, y values 70 to 76 pass.
        if (level.m_8055_(pos).m_60795_() && level.m_8055_(pos.m_7494_()).m_60795_()) {
            int surface_y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    pos.m_123341_(), pos.m_123343_());
            return pos.m_123342_() >= surface_y && pos.m_123342_() <= surface_y + 6;
        }
        return false;
    }

    private static boolean canSpawnMaizeScarecrow(EntityType<ScarecrowEntity> entityType, ServerLevelAccessor level,
                                                  MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Unlike the crow, chunk-generation spawns bypass the checks here as well.
        if (spawnType != MobSpawnType.NATURAL) {
            return true;
        }
        return hasClearGroundSpawnSpace(level, pos);
    }

    private static boolean hasClearGroundSpawnSpace(ServerLevelAccessor level, BlockPos pos) {
        // Requires the spawn block and the block above to be open and the block below to have a
        // non-empty collision shape.
        return level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_()
                && !level.m_8055_(pos.m_7495_()).m_60812_(level, pos.m_7495_()).m_83281_();
    }

    private static boolean canSpawnGhost(EntityType<GhostEntity> entityType,
                                         ServerLevelAccessor level, MobSpawnType spawnType,
                                         BlockPos pos, RandomSource random) {
        if (spawnType != MobSpawnType.NATURAL) {
            return true;
        }
        // Hostile spawns are refused on peaceful difficulty; otherwise both the monster check and
        // the generic mob check must pass.
        return level.m_46791_() != Difficulty.PEACEFUL
                && Monster.m_219009_(level, pos, random)
                && Mob.m_217057_(entityType, level, spawnType, pos, random);
    }

    private static boolean canSpawnRevenant(
            EntityType<RevenantEntity> entityType,
            ServerLevelAccessor level,
            MobSpawnType spawnType,
            BlockPos pos,
            RandomSource random
    ) {
        if (spawnType != MobSpawnType.NATURAL) {
            return true;
        }

        // Applies the same rules as the ghost.
        return level.m_46791_() != Difficulty.PEACEFUL
                && Monster.m_219009_(level, pos, random)
                && Mob.m_217057_(entityType, level, spawnType, pos, random);
    }
}

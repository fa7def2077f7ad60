// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.SpawnPlacements: holds only what Haunted Hallows uses.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Entries go straight into PREDICATES, with none of the game's duplicate-registration error.
 */
public class SpawnPlacements {
    public static final Map<EntityType<?>, SpawnPredicate<?>> PREDICATES = new HashMap<>();
    @SuppressWarnings("unchecked")
    public static <T extends Entity> boolean m_217074_(EntityType<T> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        SpawnPredicate<T> rule = (SpawnPredicate<T>) PREDICATES.get(type);
        return rule == null || rule.m_217080_(type, level, spawnType, pos, random);
    }
    public enum Type {
        ON_GROUND, NO_RESTRICTIONS
    }
    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean m_217080_(EntityType<T> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random);
    }
}

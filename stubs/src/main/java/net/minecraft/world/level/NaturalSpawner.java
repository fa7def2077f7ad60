// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.NaturalSpawner: one natural spawn at a chosen position.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraftforge.event.ForgeEventFactory;

public final class NaturalSpawner {
    private NaturalSpawner() {}
    /** the spawn rules, the entity, FinalizeSpawn (NATURAL), then the level; null if none of it came about */
    public static Entity spawn(ServerLevel level, EntityType<?> type, BlockPos pos) {
        if (!SpawnPlacements.m_217074_(type, level, MobSpawnType.NATURAL, pos, level.f_46441_)) return null;
        Entity entity = type.m_20615_(level);
        if (entity == null) return null;
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        // Skips the mob's own spawn-rule and obstruction checks that vanilla natural spawning
        // makes.
        if (entity instanceof Mob mob) ForgeEventFactory.onFinalizeSpawn(mob, level, level.m_6436_(pos), MobSpawnType.NATURAL, null, null);
        return level.m_7967_(entity) ? entity : null;
    }
}

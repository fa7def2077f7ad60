// Stand-in for Forge's net.minecraftforge.event.ForgeEventFactory: fires the events that the host's spawn paths fire.
package net.minecraftforge.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;

public final class ForgeEventFactory {
    private ForgeEventFactory() {}
    /** FinalizeSpawn, then the mob's own finalizeSpawn unless a listener cancelled the spawn */
    public static SpawnGroupData onFinalizeSpawn(Mob mob, ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType type, SpawnGroupData data, CompoundTag tag) {
        MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn(mob, level, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), difficulty, type);
        MinecraftForge.EVENT_BUS.post(event);
        mob.spawnCancelled = event.isSpawnCancelled();
        return mob.spawnCancelled ? null : mob.m_6518_(level, difficulty, type, data, tag);
    }
}

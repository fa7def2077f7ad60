// Stand-in for Forge's net.minecraftforge.event.entity.living.MobSpawnEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.event.entity.EntityEvent;

public abstract class MobSpawnEvent extends EntityEvent {
    private final ServerLevelAccessor level;
    private final double x, y, z;
    MobSpawnEvent(Mob mob, ServerLevelAccessor level, double x, double y, double z) { super(mob); this.level = level; this.x = x; this.y = y; this.z = z; }
    @Override
    public Mob getEntity() { return (Mob) super.getEntity(); }
    public ServerLevelAccessor getLevel() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public static class FinalizeSpawn extends MobSpawnEvent {
        private final DifficultyInstance difficulty;
        private final MobSpawnType spawnType;
        private boolean spawnCancelled;
        public FinalizeSpawn(Mob mob, ServerLevelAccessor level, double x, double y, double z, DifficultyInstance difficulty, MobSpawnType spawnType) {
            super(mob, level, x, y, z);
            this.difficulty = difficulty;
            this.spawnType = spawnType;
        }
        public DifficultyInstance getDifficulty() { return difficulty; }
        public MobSpawnType getSpawnType() { return spawnType; }
        public boolean isSpawnCancelled() { return spawnCancelled; }
        public void setSpawnCancelled(boolean cancel) { spawnCancelled = cancel; }
    }
}

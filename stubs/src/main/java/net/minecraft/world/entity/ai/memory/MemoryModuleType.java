// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.memory.MemoryModuleType: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.memory;

import java.util.UUID;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.PositionTracker;
import net.minecraft.world.level.pathfinder.Path;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<GlobalPos> f_26359_ = new MemoryModuleType<>("home");
    public static final MemoryModuleType<WalkTarget> f_26370_ = new MemoryModuleType<>("walk_target");
    public static final MemoryModuleType<PositionTracker> f_26371_ = new MemoryModuleType<>("look_target");
    public static final MemoryModuleType<LivingEntity> f_26372_ = new MemoryModuleType<>("attack_target");
    public static final MemoryModuleType<Path> f_26377_ = new MemoryModuleType<>("path");
    public static final MemoryModuleType<LivingEntity> f_26382_ = new MemoryModuleType<>("hurt_by_entity");
    public static final MemoryModuleType<LivingEntity> f_26323_ = new MemoryModuleType<>("nearest_hostile");
    public static final MemoryModuleType<Long> f_26326_ = new MemoryModuleType<>("cant_reach_walk_target_since");
    public static final MemoryModuleType<UUID> f_26334_ = new MemoryModuleType<>("angry_at");
    private final String name;
    public MemoryModuleType(String name) { this.name = name; }
    /**
     * Minecraft prints the registry key, while here the name is just prefixed and nothing is
     * registered.
     */
    public String toString() { return "minecraft:" + name; }
}

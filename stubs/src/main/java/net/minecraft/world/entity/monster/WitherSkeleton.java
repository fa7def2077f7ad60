// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.WitherSkeleton: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class WitherSkeleton extends net.minecraft.world.entity.monster.AbstractSkeleton {
    public WitherSkeleton(EntityType<? extends WitherSkeleton> type, Level level) { super(type, level); }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Skeleton: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Skeleton extends net.minecraft.world.entity.monster.AbstractSkeleton {
    public Skeleton(EntityType<? extends Skeleton> type, Level level) { super(type, level); }
}

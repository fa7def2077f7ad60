// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.AbstractSkeleton: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.monster;

public abstract class AbstractSkeleton extends net.minecraft.world.entity.monster.Monster {
}

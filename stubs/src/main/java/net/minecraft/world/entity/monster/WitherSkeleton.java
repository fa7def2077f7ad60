// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.WitherSkeleton: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.monster;

public class WitherSkeleton extends net.minecraft.world.entity.monster.AbstractSkeleton {
}

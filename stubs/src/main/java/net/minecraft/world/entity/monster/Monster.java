// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Monster: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.monster;

public abstract class Monster extends net.minecraft.world.entity.PathfinderMob implements net.minecraft.world.entity.monster.Enemy {
}

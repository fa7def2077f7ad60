// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Enemy: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.monster;

public interface Enemy {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Phantom: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.monster;

public class Phantom extends net.minecraft.world.entity.FlyingMob implements net.minecraft.world.entity.monster.Enemy {
}

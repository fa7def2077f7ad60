// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.FlyingMob: holds only what Haunted Hallows uses.
package net.minecraft.world.entity;

public abstract class FlyingMob extends net.minecraft.world.entity.Mob {
}

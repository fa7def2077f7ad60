// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.Projectile: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.projectile;

public abstract class Projectile extends net.minecraft.world.entity.Entity {
}

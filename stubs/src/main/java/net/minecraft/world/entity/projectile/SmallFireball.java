// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.SmallFireball: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.projectile;

public class SmallFireball extends net.minecraft.world.entity.projectile.Projectile {
}

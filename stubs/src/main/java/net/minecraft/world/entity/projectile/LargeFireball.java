// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.LargeFireball: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.projectile;

public class LargeFireball extends net.minecraft.world.entity.projectile.Projectile {
}

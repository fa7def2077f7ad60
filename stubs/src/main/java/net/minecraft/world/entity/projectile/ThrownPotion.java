// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.ThrownPotion: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.projectile;

public class ThrownPotion extends net.minecraft.world.entity.projectile.Projectile {
}

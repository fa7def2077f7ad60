// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.EntityHitResult: holds only what Haunted Hallows uses.
package net.minecraft.world.phys;

public class EntityHitResult extends net.minecraft.world.phys.HitResult {
}

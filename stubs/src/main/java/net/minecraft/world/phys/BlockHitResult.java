// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.BlockHitResult: holds only what Haunted Hallows uses.
package net.minecraft.world.phys;

public class BlockHitResult extends net.minecraft.world.phys.HitResult {
}

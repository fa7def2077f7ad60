// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.FluidState: holds only what Haunted Hallows uses.
package net.minecraft.world.level.material;

public final class FluidState {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.shapes.VoxelShape: holds only what Haunted Hallows uses.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}

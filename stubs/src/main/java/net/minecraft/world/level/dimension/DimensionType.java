// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.dimension.DimensionType: holds only what Haunted Hallows uses.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean f_223549_, boolean bedWorks, int minY, int height) {
}

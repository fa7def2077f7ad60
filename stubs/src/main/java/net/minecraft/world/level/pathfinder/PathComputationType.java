// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.pathfinder.PathComputationType: holds only what Haunted Hallows uses.
package net.minecraft.world.level.pathfinder;

public enum PathComputationType {
    LAND, WATER, AIR
}

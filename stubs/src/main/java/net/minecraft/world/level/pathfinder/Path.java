// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.pathfinder.Path: holds only what Haunted Hallows uses.
package net.minecraft.world.level.pathfinder;

public final class Path {
}

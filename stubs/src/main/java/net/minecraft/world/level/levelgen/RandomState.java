// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.RandomState: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen;

public final class RandomState {
}

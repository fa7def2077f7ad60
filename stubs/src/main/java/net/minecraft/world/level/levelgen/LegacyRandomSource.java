// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.LegacyRandomSource: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen;

public class LegacyRandomSource implements net.minecraft.util.RandomSource {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.WorldgenRandom: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen;

public class WorldgenRandom extends net.minecraft.world.level.levelgen.LegacyRandomSource {
}

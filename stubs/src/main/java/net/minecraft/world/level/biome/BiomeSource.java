// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.biome.BiomeSource: holds only what Haunted Hallows uses.
package net.minecraft.world.level.biome;

public abstract class BiomeSource {
}

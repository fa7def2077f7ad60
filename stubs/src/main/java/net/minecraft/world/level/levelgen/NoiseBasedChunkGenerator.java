// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen;

public final class NoiseBasedChunkGenerator extends net.minecraft.world.level.chunk.ChunkGenerator {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.ChunkGenerator: holds only what Haunted Hallows uses.
package net.minecraft.world.level.chunk;

public abstract class ChunkGenerator {
}

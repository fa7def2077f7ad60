// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.ChunkGeneratorStructureState: holds only what Haunted Hallows uses.
package net.minecraft.world.level.chunk;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.StructureSet;

public class ChunkGeneratorStructureState {
    public final long seed;
    private ChunkGeneratorStructureState(long seed) { this.seed = seed; }
    /**
     * Keeps only the seed and ignores the other three arguments.
     */
    public static ChunkGeneratorStructureState m_255081_(RandomState randomState, long seed, BiomeSource biomeSource, HolderLookup<StructureSet> structureSets) {
        return new ChunkGeneratorStructureState(seed);
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.LevelChunkSection: holds only what Haunted Hallows uses.
package net.minecraft.world.level.chunk;

import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private final LevelChunk chunk;
    private final int bottomY;
    private PalettedContainer<Holder<Biome>> biomes;
    public LevelChunkSection(LevelChunk chunk, int bottomY) { this.chunk = chunk; this.bottomY = bottomY; }
    public BlockState getBlockState(int x, int y, int z) { return chunk.level.m_8055_(new BlockPos(chunk.pos.m_45604_() + x, bottomY + y, chunk.pos.m_45605_() + z)); }
    public boolean maybeHas(Predicate<BlockState> predicate) {
        // Tests every block through the level, so it never gives the palette false positives
        // Minecraft's can.
        for (int y = 0; y < 16; y++) for (int z = 0; z < 16; z++) for (int x = 0; x < 16; x++) if (predicate.test(getBlockState(x, y, z))) return true;
        return false;
    }
    public PalettedContainerRO<Holder<Biome>> m_187996_() {
        if (biomes == null) biomes = new PalettedContainer<>(chunk.level.defaultBiome());
        return biomes;
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.LevelChunk: holds only what Haunted Hallows uses.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk extends ChunkAccess {
    public final Level level;
    public LevelChunk(Level level, ChunkPos pos) {
        super(pos);
        this.level = level;
        minSection = level.m_141937_() >> 4;
        sections = new LevelChunkSection[(level.m_151558_() >> 4) - minSection];
        for (int i = 0; i < sections.length; i++) sections[i] = new LevelChunkSection(this, (minSection + i) << 4);
    }
    /**
     * Builds a new map from the level's block entities each call, so writes to it are lost.
     */
    public Map<BlockPos, BlockEntity> m_62954_() {
        Map<BlockPos, BlockEntity> out = new HashMap<>();
        level.blockEntities().forEach((p, be) -> { if (p.m_123341_() >> 4 == pos.f_45578_ && p.m_123343_() >> 4 == pos.f_45579_) out.put(p, be); });
        return out;
    }
}

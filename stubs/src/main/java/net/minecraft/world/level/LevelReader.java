// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.LevelReader: holds only what Haunted Hallows uses.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;

public interface LevelReader extends net.minecraft.world.level.BlockGetter {
    ChunkAccess m_46819_(int x, int z, ChunkStatus status);
    boolean m_45527_(BlockPos pos);
    int m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types type, int x, int z);
}

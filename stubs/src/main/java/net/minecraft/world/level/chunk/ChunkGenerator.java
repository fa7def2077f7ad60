// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.ChunkGenerator: holds only what Haunted Hallows uses.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public abstract class ChunkGenerator {
    // The stand-in generates no terrain, so every column is free from the bottom up.
    public int m_223221_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) { return level.m_141937_(); }
    // Target of VillageMazeLocateMixin: the first of the structures that starts in the chunk, at the chunk's corner.
    public static Pair<BlockPos, Holder<Structure>> getStructureGeneratingAt(Set<Holder<Structure>> structures, LevelReader level,
            StructureManager structureManager, boolean skipKnownStructures, StructurePlacement placement, ChunkPos chunkPos) {
        ChunkAccess chunk = level.m_46819_(chunkPos.f_45578_, chunkPos.f_45579_, ChunkStatus.f_62315_);
        for (Holder<Structure> structure : structures) {
            StructureStart start = structureManager.m_220512_(SectionPos.m_175562_(chunk), structure.m_203334_(), chunk);
            if (start != null && start.m_73603_()) return Pair.of(new BlockPos(chunkPos.m_45604_(), 0, chunkPos.m_45605_()), structure);
        }
        return null;
    }
}

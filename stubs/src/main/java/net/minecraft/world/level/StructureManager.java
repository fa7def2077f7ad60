// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.StructureManager: holds only what Haunted Hallows uses.
package net.minecraft.world.level;

import it.unimi.dsi.fastutil.longs.LongSet;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final Level level;
    public StructureManager(Level level) { this.level = level; }
    public Map<Structure, LongSet> m_220522_(BlockPos pos) { return level.m_46865_(pos).getAllReferences(); }
    public StructureStart m_220512_(SectionPos section, Structure structure, ChunkAccess chunk) { return chunk.getStartForStructure(structure); }
    public StructureStart m_220491_(BlockPos pos, TagKey<Structure> tag) {
        Registry<Structure> registry = level.m_9598_().m_175515_(Registries.f_256944_);
        for (Map.Entry<Structure, LongSet> e : m_220522_(pos).entrySet()) {
            if (!tag.contains(registry.m_7981_(e.getKey()))) continue;
            for (long ref : e.getValue()) {
                ChunkPos cp = new ChunkPos(ref);
                StructureStart start = level.m_6325_(cp.x, cp.z).getStartForStructure(e.getKey());
                if (start != null && start.isValid() && start.getPieces().stream().anyMatch(p -> p.getBoundingBox().m_71051_(pos))) return start;
            }
        }
        return StructureStart.INVALID_START;
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.ChunkAccess: holds only what Haunted Hallows uses.
package net.minecraft.world.level.chunk;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public abstract class ChunkAccess {
    protected final ChunkPos pos;
    protected LevelChunkSection[] sections = new LevelChunkSection[0];
    protected int minSection;
    private final Map<Structure, StructureStart> starts = new HashMap<>();
    private final Map<Structure, LongSet> references = new HashMap<>();
    public boolean unsaved;
    protected ChunkAccess(ChunkPos pos) { this.pos = pos; }
    public ChunkPos m_7697_() { return pos; }
    public ChunkPos getPos() { return pos; }
    public int m_151560_() { return minSection; }
    public LevelChunkSection[] m_7103_() { return sections; }
    public LevelChunkSection[] getSections() { return sections; }
    public void m_8092_(boolean unsaved) { this.unsaved = unsaved; }
    public StructureStart getStartForStructure(Structure structure) { return starts.get(structure); }
    public void setStartForStructure(Structure structure, StructureStart start) { starts.put(structure, start); unsaved = true; }
    /**
     * Returns the live map; Minecraft returns an unmodifiable view, as it does for
     * getAllReferences.
     */
    public Map<Structure, StructureStart> getAllStarts() { return starts; }
    public LongSet getReferencesForStructure(Structure structure) { return references.getOrDefault(structure, new LongOpenHashSet()); }
    public void addReferenceForStructure(Structure structure, long chunk) { references.computeIfAbsent(structure, s -> new LongOpenHashSet()).add(chunk); unsaved = true; }
    public Map<Structure, LongSet> getAllReferences() { return references; }
}

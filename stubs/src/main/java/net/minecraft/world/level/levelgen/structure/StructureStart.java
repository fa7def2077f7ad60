// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.StructureStart: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;

public final class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null, null, 0, new PiecesContainer(List.of()));
    private final PiecesContainer pieces;
    /**
     * Keeps only pieces; Minecraft's start also stores structure, chunk position and references.
     */
    public StructureStart(Structure structure, ChunkPos chunkPos, int references, PiecesContainer pieces) { this.pieces = pieces; }
    public boolean m_73603_() { return !pieces.f_192741_().isEmpty(); }
    public boolean isValid() { return m_73603_(); }
    public BoundingBox m_73601_() { return pieces.calculateBoundingBox(); }
    public List<StructurePiece> m_73602_() { return pieces.f_192741_(); }
    public List<StructurePiece> getPieces() { return m_73602_(); }
}

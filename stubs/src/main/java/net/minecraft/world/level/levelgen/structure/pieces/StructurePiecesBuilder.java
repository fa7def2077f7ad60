// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure.pieces;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

public class StructurePiecesBuilder {
    private final List<StructurePiece> pieces = new ArrayList<>();
    public void m_142679_(StructurePiece piece) { pieces.add(piece); }
    public boolean m_192797_() { return pieces.isEmpty(); }
    public BoundingBox m_192798_() { return m_192780_().calculateBoundingBox(); }
    public PiecesContainer m_192780_() { return new PiecesContainer(List.copyOf(pieces)); }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure.pieces;

import java.util.List;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

public record PiecesContainer(List<StructurePiece> f_192741_) {
    public BoundingBox calculateBoundingBox() {
        if (f_192741_.isEmpty()) throw new IllegalStateException("Unable to calculate boundingbox without pieces");
        BoundingBox first = f_192741_.get(0).m_73547_();
        BoundingBox box = new BoundingBox(first.minX(), first.minY(), first.minZ(), first.maxX(), first.maxY(), first.maxZ());
        for (StructurePiece piece : f_192741_) box.m_162386_(piece.m_73547_());
        return box;
    }
}

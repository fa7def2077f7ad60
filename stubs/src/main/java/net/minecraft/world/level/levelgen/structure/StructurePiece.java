// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.StructurePiece: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure;

public abstract class StructurePiece {
    protected final BoundingBox boundingBox;
    protected StructurePiece(BoundingBox boundingBox) { this.boundingBox = boundingBox; }
    public BoundingBox m_73547_() { return boundingBox; }
    public BoundingBox getBoundingBox() { return boundingBox; }
    public void place(net.minecraft.server.level.ServerLevel level) {}
}

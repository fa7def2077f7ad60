// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class PoolElementStructurePiece extends StructurePiece {
    protected final StructurePoolElement element;
    private final StructureTemplateManager templates;
    private final BlockPos position;
    private final Rotation rotation;
    /**
     * Drops groundLevelDelta, which Minecraft's piece stores.
     */
    public PoolElementStructurePiece(StructureTemplateManager templates, StructurePoolElement element, BlockPos position, int groundLevelDelta, Rotation rotation, BoundingBox box) {
        super(box);
        this.element = element;
        this.templates = templates;
        this.position = position;
        this.rotation = rotation;
    }
    public StructurePoolElement getElement() { return element; }
    /**
     * Places the whole template at once; Minecraft's piece places it in postProcess, clipped to
     * the chunk box.
     */
    public void place(net.minecraft.server.level.ServerLevel level) { element.place(templates, level, position, rotation); }
}

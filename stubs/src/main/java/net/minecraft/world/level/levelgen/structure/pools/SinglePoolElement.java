// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure.pools;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class SinglePoolElement extends StructurePoolElement {
    protected final ResourceLocation template;
    protected final Holder<StructureProcessorList> processors;
    protected SinglePoolElement(ResourceLocation template, Holder<StructureProcessorList> processors, StructureTemplatePool.Projection projection) {
        super(projection);
        this.template = template;
        this.processors = processors;
    }
    /**
     * Ignores projection, unlike Minecraft, which adds a gravity processor for terrain-matching
     * elements and clips placement to the given box.
     */
    public void place(StructureTemplateManager templates, net.minecraft.server.level.ServerLevel level, BlockPos pos, Rotation rotation) {
        net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings settings = new net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings();
        settings.rotation = rotation;
        if (processors != null) settings.processors.addAll(processors.m_203334_().list);
        templates.m_230359_(template).placeInWorld(level, pos, settings);
    }
    public BoundingBox m_214015_(StructureTemplateManager templates, BlockPos pos, Rotation rotation) { return templates.m_230359_(template).boundingBox(pos, rotation); }
}

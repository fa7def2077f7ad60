// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructureProcessorList {
    public final java.util.List<StructureProcessor> list;
    public StructureProcessorList(java.util.List<StructureProcessor> list) { this.list = list; }
}

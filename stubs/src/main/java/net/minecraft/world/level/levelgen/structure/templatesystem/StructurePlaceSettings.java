// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
    public Mirror mirror = Mirror.NONE;
    public final java.util.List<StructureProcessor> processors = new java.util.ArrayList<>();
    public Rotation rotation = Rotation.NONE;
    public BlockPos rotationPivot = new BlockPos(0, 0, 0);
    public Mirror m_74401_() { return mirror; }
    public Rotation m_74404_() { return rotation; }
}

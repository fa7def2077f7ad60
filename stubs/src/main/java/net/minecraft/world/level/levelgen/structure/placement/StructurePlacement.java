// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.placement.StructurePlacement: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure.placement;

public abstract class StructurePlacement {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructurePlaceSettings {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.structures.JigsawStructure: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure.structures;

public final class JigsawStructure extends net.minecraft.world.level.levelgen.structure.Structure {
}

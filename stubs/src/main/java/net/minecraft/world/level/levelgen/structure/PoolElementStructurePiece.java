// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure;

public class PoolElementStructurePiece extends net.minecraft.world.level.levelgen.structure.StructurePiece {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.BedBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

public class BedBlock extends net.minecraft.world.level.block.HorizontalDirectionalBlock implements net.minecraft.world.level.block.EntityBlock {
}

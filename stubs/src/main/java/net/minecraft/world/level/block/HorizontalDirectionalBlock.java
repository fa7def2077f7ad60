// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.HorizontalDirectionalBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

public abstract class HorizontalDirectionalBlock extends net.minecraft.world.level.block.Block {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Block: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

public class Block extends net.minecraft.world.level.block.state.BlockBehaviour implements net.minecraft.world.level.ItemLike {
}

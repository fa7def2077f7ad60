// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.CandleBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

public class CandleBlock extends net.minecraft.world.level.block.Block {
}

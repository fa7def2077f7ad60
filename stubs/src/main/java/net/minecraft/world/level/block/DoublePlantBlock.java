// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.DoublePlantBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

public class DoublePlantBlock extends net.minecraft.world.level.block.Block {
}

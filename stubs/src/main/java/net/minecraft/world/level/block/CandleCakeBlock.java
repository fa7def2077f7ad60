// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.CandleCakeBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

public class CandleCakeBlock extends Block {
    public CandleCakeBlock(Properties properties) { super(properties); }
}

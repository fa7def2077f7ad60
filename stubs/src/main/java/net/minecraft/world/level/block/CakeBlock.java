// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.CakeBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

public class CakeBlock extends Block {
    public CakeBlock(Properties properties) { super(properties); }
}

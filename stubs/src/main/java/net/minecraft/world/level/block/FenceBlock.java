// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.FenceBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

/**
 * Unlike Minecraft's fence, this stub has no side-connection properties.
 */
public class FenceBlock extends Block {
    public FenceBlock(Properties properties) { super(properties); }
}

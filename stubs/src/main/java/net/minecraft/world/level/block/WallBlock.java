// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.WallBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

/**
 * Unlike Minecraft's wall, this stub has no height or side properties.
 */
public class WallBlock extends Block {
    public WallBlock(Properties properties) { super(properties); }
}

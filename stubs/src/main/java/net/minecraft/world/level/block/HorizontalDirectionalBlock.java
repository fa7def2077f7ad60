// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.HorizontalDirectionalBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public abstract class HorizontalDirectionalBlock extends Block {
    public static final DirectionProperty f_54117_ = BlockStateProperties.f_61374_;
    protected HorizontalDirectionalBlock(Properties properties) { super(properties); }
}

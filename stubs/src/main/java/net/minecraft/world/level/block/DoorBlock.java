// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.DoorBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Unlike Minecraft's door, it has no hinge or powered state and nothing opens it or places its
 * upper half.
 */
public class DoorBlock extends Block {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;
    public static final BooleanProperty OPEN = BlockStateProperties.f_61446_;
    public DoorBlock(Properties properties) { super(properties); m_49959_(m_49966_().m_61124_(HALF, DoubleBlockHalf.LOWER).m_61124_(OPEN, false)); }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(HALF, FACING, OPEN); }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.SkullBlock: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Unlike the game's skull block, this class overrides neither rotate, mirror nor the placement
 * state that sets the rotation value.
 */
public class SkullBlock extends AbstractSkullBlock {
    public static final IntegerProperty f_56314_ = BlockStateProperties.f_61390_;
    private static final VoxelShape SHAPE = m_49796_(4, 0, 4, 12, 8, 12);
    public SkullBlock(Properties properties) { super(properties); }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_56314_); }
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
}

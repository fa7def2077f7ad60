/*
 * A single-block crop whose age climbs from 0 to MAX_AGE on random ticks, with a one-in-five
 * chance per tick, and whose outline grows taller with each stage. It needs farmland directly
 * below. When the block below changes and that check fails, the shape update replaces the crop
 * with air.
 */
package com.beltalio.hauntedhallows.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Garlic planted from a garlic bulb on farmland; grows through four stages on random ticks. */
public class GarlicCropBlock extends Block {
    public static final int MAX_AGE = 3;
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, MAX_AGE);
    /**
     * One box per age, indexed by AGE, so the array length must stay MAX_AGE + 1. Each stage is 2
     * pixels taller, from 2 at age 0 to 8 at age 3.
     */
    private static final VoxelShape[] SHAPES = {
            Block.m_49796_(0.0, 0.0, 0.0, 16.0, 2.0, 16.0),
            Block.m_49796_(0.0, 0.0, 0.0, 16.0, 4.0, 16.0),
            Block.m_49796_(0.0, 0.0, 0.0, 16.0, 6.0, 16.0),
            Block.m_49796_(0.0, 0.0, 0.0, 16.0, 8.0, 16.0)
    };

    public GarlicCropBlock(Properties properties) {
        super(properties);
        m_49959_(this.f_49792_.m_61090_().m_61124_(AGE, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AGE);
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = state.m_61143_(AGE);
        // Example: age 2 moves to 3 when the roll of 0 to 4 gives 0; at age 3 the tick changes
        // nothing.
        if (age < MAX_AGE && random.m_188503_(5) == 0) {
            level.m_7731_(pos, state.m_61124_(AGE, age + 1), 2);
        }
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return level.m_8055_(pos.m_7495_()).m_60734_() instanceof FarmBlock;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
            LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only the block below supports garlic, so updates from other directions go to the default
        // handling.
        if (direction == Direction.DOWN && !state.m_60710_(level, pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPES[state.m_61143_(AGE)];
    }
}

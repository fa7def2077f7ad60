/*
 * A low toffee patch that needs a sturdy face on the block below, turns into air when that support
 * goes, and slows any entity whose bounding box actually overlaps it.
 */
package com.beltalio.hauntedhallows.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A sticky toffee patch on the ground that slows anything walking through it. */
public class ToffeeBlock extends Block {
    /**
     * A 10 by 6 patch only 2 units tall, lying on the floor of the cell.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(3.0, 0.0, 5.0, 13.0, 2.0, 11.0);

    public ToffeeBlock(Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Slows only entities whose box actually overlaps the patch, not the whole cell.
        if (entity.m_20191_().m_82381_(SHAPE.m_83215_().m_82338_(pos))) {
            // Per-axis factors: horizontal movement is cut to a quarter and vertical movement to
            // five percent while inside.
            entity.m_7601_(state, new Vec3(0.25, 0.05, 0.25));
        }
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Requires a sturdy top face on the block directly below.
        return Block.m_49863_(level, pos.m_7495_(), Direction.UP);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
            LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change below can break the support, so other directions go straight to the
        // parent.
        if (direction == Direction.DOWN && !state.m_60710_(level, pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }
}

/*
 * Extends GravestoneBlock into a two-cell tombstone that shares one facing. Placement needs room
 * below the height limit, a cell above that accepts it and a sturdy floor, after which an upper
 * half is written above. Each half checks its own support: the upper one needs a matching lower
 * half beneath it, the lower one a sturdy floor. Neighbour updates turn a half into air when its
 * check fails or when the lower half loses its partner. Breaking the upper half also clears the
 * lower one, and only the lower half is drawn.
 */
package com.beltalio.hauntedhallows.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A two-block tombstone: a visible lower half and an invisible upper half, both facing
 *  {@link GravestoneBlock#FACING}. */
public class TombstoneBlock extends GravestoneBlock {
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;

    /** A full cube for the lower half, a slightly inset box for the upper one. */
    private static final VoxelShape LOWER = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 16.0, 16.0);
    /**
     * Inset by one unit on each side and 15 tall, so the upper part is slightly narrower and
     * shorter than a full cube.
     */
    private static final VoxelShape UPPER = Block.m_49796_(1.0, 0.0, 1.0, 15.0, 15.0, 15.0);

    public TombstoneBlock(Properties properties) {
        super(properties);
        // Starts from the parent's default, so FACING keeps the parent's default value and only
        // HALF is set.
        m_49959_(m_49966_().m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos pos = context.m_8083_();
        Level level = context.m_43725_();
        // A lower half at level.m_151558_() - 1 or higher is refused because the upper half would
        // not fit; the cell above must also accept this placement context, and the block below
        // must have a sturdy top.
        if (pos.m_123342_() >= level.m_151558_() - 1
                || !level.m_8055_(pos.m_7494_()).m_60629_(context)
                || !level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)) {
            return null;
        }
        // Forces the lower half on whatever state the parent's placement returns.
        return super.m_5573_(context).m_61124_(HALF, DoubleBlockHalf.LOWER);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // The upper state is copied from the placed one, so its FACING matches, which the upper
        // half's survival check requires.
        level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        if (state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            BlockState below = level.m_8055_(pos.m_7495_());
            // The upper half needs a lower half of this block below it, facing the same way.
            return below.m_60713_(this) && below.m_61143_(HALF) == DoubleBlockHalf.LOWER
                    && below.m_61143_(FACING) == state.m_61143_(FACING);
        }
        // The lower half needs the same sturdy top below that placement already checked.
        return level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
                              LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Survival is rechecked on every neighbour change, which is how an upper half goes once
        // its lower half changes.
        if (!m_7898_(state, level, pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        // The lower half goes when its upper half is gone.
        if (state.m_61143_(HALF) == DoubleBlockHalf.LOWER && direction == Direction.UP
                && (!neighborState.m_60713_(this) || neighborState.m_61143_(HALF) != DoubleBlockHalf.UPPER)) {
            return Blocks.f_50016_.m_49966_();
        }
        // Returns the state unchanged instead of deferring to the parent's update.
        return state;
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Breaking the upper half also removes the lower one, dropping its loot outside creative.
        if (!level.f_46443_ && state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            BlockPos lowerPos = pos.m_7495_();
            BlockState lower = level.m_8055_(lowerPos);
            if (lower.m_60713_(this)) {
                if (!player.m_7500_()) {
                    m_49950_(lower, level, lowerPos);
                }
                level.m_7731_(lowerPos, Blocks.f_50016_.m_49966_(), 35);
            }
        }
        // The parent still handles the broken upper half itself.
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // The pair renders as one stone through the lower half; the upper one must not double it.
        return state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? RenderShape.INVISIBLE : RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The upper half gets its inset box; the lower half is a full cube.
        return state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? UPPER : LOWER;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING is listed again next to HALF because this override does not call the parent's.
        builder.m_61104_(FACING, HALF);
    }
}

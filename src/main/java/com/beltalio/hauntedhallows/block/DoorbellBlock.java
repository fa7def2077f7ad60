/*
 * A wall-mounted bell whose FACING is the clicked horizontal face, so the wall block lies one step
 * opposite it. Placement, survival and shape updates all check that wall position. Placement is
 * refused without a sturdy face there, and the bell turns to air when the wall later fails.
 * Ringing on the server and removal of the block are handed to DoorbellVisits, which keeps the
 * bell's resident state.
 */
package com.beltalio.hauntedhallows.block;

import com.beltalio.hauntedhallows.festival.DoorbellVisits;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A doorbell on the side of a house wall. FACING points away from the wall, towards the caller. */
public class DoorbellBlock extends HorizontalDirectionalBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * Each box hugs the side away from FACING: a NORTH bell has its wall to the south, so its
     * plate fills z 14 to 16, and the other three boxes follow the same rule.
     */
    private static final VoxelShape NORTH = Block.m_49796_(5.0, 4.0, 14.0, 11.0, 12.0, 16.0);
    private static final VoxelShape SOUTH = Block.m_49796_(5.0, 4.0, 0.0, 11.0, 12.0, 2.0);
    private static final VoxelShape EAST = Block.m_49796_(0.0, 4.0, 5.0, 2.0, 12.0, 11.0);
    private static final VoxelShape WEST = Block.m_49796_(14.0, 4.0, 5.0, 16.0, 12.0, 11.0);

    public DoorbellBlock(Properties properties) {
        super(properties);
        m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction face = context.m_43719_();
        // A face whose axis is not horizontal returns null, and a null state makes the placement
        // fail.
        if (!face.m_122434_().m_122479_()) return null; // wall faces only
        // FACING is the clicked face, pointing out of the clicked block toward the player.
        BlockState state = m_49966_().m_61124_(FACING, face);
        // Checking survival here rejects walls without a sturdy face before the bell ever appears.
        return state.m_60710_(context.m_43725_(), context.m_8083_()) ? state : null;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        Direction facing = state.m_61143_(FACING);
        // Example: facing EAST puts the wall at the west neighbour, and that wall's east face must
        // be sturdy.
        BlockPos wall = pos.m_121945_(facing.m_122424_());
        return level.m_8055_(wall).m_60783_(level, wall, facing);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
            LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only an update from the wall side can remove support, and only then does the bell become
        // air.
        if (direction == state.m_61143_(FACING).m_122424_() && !state.m_60710_(level, pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    /** Ringing: selects a resident (with a selection pending) or calls the resident to the door. */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Calls for the off hand return PASS, so only the main-hand interaction rings.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer) {
            DoorbellVisits.ring(serverLevel, pos, serverPlayer);
        }
        // The result depends on the side, while the ring itself only happens on the server.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /** A bell that is taken down frees its resident. */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Skipped when the replacement is still this block, such as a new facing, so only real
        // removal frees the resident.
        if (!state.m_60713_(newState.m_60734_()) && level instanceof ServerLevel serverLevel) {
            DoorbellVisits.removeBell(serverLevel, pos);
        }
        super.m_6810_(state, level, pos, newState, moving);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.m_61143_(FACING)) {
            case SOUTH -> SOUTH;
            case EAST -> EAST;
            case WEST -> WEST;
            // FACING only ever holds horizontal values here, so the default branch covers NORTH
            // alone.
            default -> NORTH;
        };
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror is turned into the rotation it causes for the current facing, and that
        // rotation is applied.
        return m_6843_(state, mirror.m_54846_(state.m_61143_(FACING)));
    }
}

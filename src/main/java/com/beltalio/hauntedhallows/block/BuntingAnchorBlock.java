/*
 * Places a small wall-hung block with a horizontal facing and keeps it only while the block behind
 * offers a sturdy face. Ownership, disconnection and server ticking are handed to its
 * BuntingAnchorBlockEntity. Placement and neighbour updates both run the same survival check, so
 * an anchor that loses its support turns into air. When a different block replaces it, the entity
 * is disconnected before the base class removal runs.
 */
package com.beltalio.hauntedhallows.block;

import com.beltalio.hauntedhallows.block.entity.BuntingAnchorBlockEntity;
import com.beltalio.hauntedhallows.registry.ModBunting;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/** Wall-mounted anchor point that bunting links connect between. */
public final class BuntingAnchorBlock extends BaseEntityBlock {
    /**
     * FACING points away from the supporting block, which sits on the opposite side.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public BuntingAnchorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state faces north until placement picks a side.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction side = context.m_43719_();
        // Clicking a floor or ceiling face, or placing into a fluid, returns null, so nothing is
        // placed.
        if (!side.m_122434_().m_122479_() || !context.m_43725_().m_6425_(context.m_8083_()).m_76178_()) return null;
        BlockState state = m_49966_().m_61124_(FACING, side);
        // Facing is the clicked face, so clicking a block's east face gives an anchor facing east
        // that hangs from that block.
        return state.m_60710_(context.m_43725_(), context.m_8083_()) ? state : null;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        Direction support = state.m_61143_(FACING);
        BlockPos supportPos = pos.m_121945_(support.m_122424_());
        // The anchor survives only if the block behind it has a sturdy face pointing back toward
        // the anchor.
        return level.m_8055_(supportPos).m_60783_(level, supportPos, support);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change on the support side can take support away, so updates from other sides
        // skip the check. An unsupported anchor becomes air and drops out of the world.
        if (direction == state.m_61143_(FACING).m_122424_() && !state.m_60710_(level, pos)) return Blocks.f_50016_.m_49966_();
        return super.m_7417_(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Each shape is a 4x4 pixel plate, 2 pixels deep, flush against the support. For NORTH it
        // spans z 14 to 16, the edge next to the block behind.
        return switch (state.m_61143_(FACING)) {
            case NORTH -> Block.m_49796_(6, 6, 14, 10, 10, 16);
            case SOUTH -> Block.m_49796_(6, 6, 0, 10, 10, 2);
            case EAST -> Block.m_49796_(0, 6, 6, 2, 10, 10);
            case WEST -> Block.m_49796_(14, 6, 6, 16, 10, 10);
            // Any other facing gets an empty shape.
            default -> Shapes.m_83040_();
        };
    }

    @Override public BlockState m_6843_(BlockState state, Rotation rotation) { return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING))); }
    /**
     * Mirroring becomes the rotation the mirror gives for the current facing, then goes through
     * rotate.
     */
    @Override public BlockState m_6943_(BlockState state, Mirror mirror) { return m_6843_(state, mirror.m_54846_(state.m_61143_(FACING))); }
    @Override public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    @Nullable @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new BuntingAnchorBlockEntity(pos, state); }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // Ownership is recorded only on the server and only when a placer exists, keyed by the
        // placer's UUID.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof BuntingAnchorBlockEntity anchor && placer != null) anchor.setOwner(placer.m_20148_());
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moving) {
        // This disconnects only when the block itself changes to something else, not on a state
        // change of this same block. It runs before super removes the block entity.
        if (!state.m_60713_(replacement.m_60734_()) && !level.f_46443_ && level.m_7702_(pos) instanceof BuntingAnchorBlockEntity anchor) anchor.disconnect();
        super.m_6810_(state, level, pos, replacement, moving);
    }

    @Nullable @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Clients get no ticker, and the server ticker is returned only when the requested type is
        // the anchor's own block entity type.
        return level.f_46443_ ? null : m_152132_(type, ModBunting.ANCHOR_ENTITY.get(), (tickLevel, tickPos, tickState, anchor) -> BuntingAnchorBlockEntity.serverTick(tickLevel, tickPos, tickState, anchor));
    }
}

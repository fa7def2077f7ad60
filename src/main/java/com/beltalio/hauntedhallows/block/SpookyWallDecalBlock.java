/*
 * Places a thin decal on the side of a block, using FACING both to record which side it sits on
 * and to pick its one-pixel shape. Placement accepts only side faces outside fluids, and only if
 * the block behind offers a sturdy face toward the decal. Right after placement, the design from
 * the placing stack is written into the block entity. If the supporting block later stops holding,
 * the decal turns into air. All drawing is left to the block entity.
 */
package com.beltalio.hauntedhallows.block;

import com.beltalio.hauntedhallows.block.entity.SpookyWallDecalBlockEntity;
import com.beltalio.hauntedhallows.item.SpookyWallDecalItem;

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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A thin decal stuck to the side of a block; its design is taken from the placing item. */
public final class SpookyWallDecalBlock extends BaseEntityBlock {
    /**
     * FACING points away from the wall; the supporting block is always in the opposite direction.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    // One pixel thick, flush against the face of the supporting block.
    private static final VoxelShape NORTH = Block.m_49796_(0.0, 0.0, 15.0, 16.0, 16.0, 16.0);
    /**
     * Facing SOUTH means the support lies north, so the slab hugs the cell's z = 0 edge; the EAST
     * and WEST shapes follow the same rule on x.
     */
    private static final VoxelShape SOUTH = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 16.0, 1.0);
    private static final VoxelShape EAST = Block.m_49796_(0.0, 0.0, 0.0, 1.0, 16.0, 16.0);
    private static final VoxelShape WEST = Block.m_49796_(15.0, 0.0, 0.0, 16.0, 16.0, 16.0);

    public SpookyWallDecalBlock(Properties properties) {
        super(properties);
        // NORTH is only a default and is replaced by the clicked face at placement.
        m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The clicked face becomes FACING: clicking the east side of a wall gives EAST, and the
        // decal goes in the cell east of the wall.
        Direction face = context.m_43719_();
        // Side faces only, and not into a fluid.
        if (!face.m_122434_().m_122479_() || !context.m_43725_().m_6425_(context.m_8083_()).m_76178_()) {
            return null;
        }
        BlockState state = m_49966_().m_61124_(FACING, face);
        // Placement runs the same survival check as m_7898_, so a decal is never placed where it
        // would pop off at the next update.
        return state.m_60710_(context.m_43725_(), context.m_8083_()) ? state : null;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        Direction facing = state.m_61143_(FACING);
        BlockPos support = pos.m_121945_(facing.m_122424_());
        // The support's face toward the decal must be sturdy, so only that side of the supporting
        // block matters.
        return level.m_8055_(support).m_60783_(level, support, facing);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
            LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change on the supporting side can remove the decal; updates from other neighbours
        // go to the parent.
        if (direction == state.m_61143_(FACING).m_122424_() && !state.m_60710_(level, pos)) {
            return Blocks.f_50016_.m_49966_(); // the wall it was stuck to came off
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // The design is set only when level.f_46443_ is false, and only if the expected block
        // entity is present.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof SpookyWallDecalBlockEntity be) {
            be.setDesign(SpookyWallDecalItem.getNextDesign(stack));
        }
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.m_61143_(FACING)) {
            case SOUTH -> SOUTH;
            case EAST -> EAST;
            case WEST -> WEST;
            // The default branch covers NORTH as well as the vertical values, which placement
            // never produces.
            default -> NORTH;
        };
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror is turned into a rotation of the current facing and then reuses the rotation
        // override.
        return m_6843_(state, mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        // Returns true for every path computation type, so the thin decal is never treated as an
        // obstacle.
        return true;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Every state gets a block entity, since each decal stores its own design.
        return new SpookyWallDecalBlockEntity(pos, state);
    }
}

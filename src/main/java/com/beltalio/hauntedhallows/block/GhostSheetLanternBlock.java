package com.beltalio.hauntedhallows.block;

import com.beltalio.hauntedhallows.block.entity.GhostSheetLanternBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A ghost sheet lantern, two blocks tall. It rotates to face any of 16 directions
 * from the placing player's yaw, and only the lower half carries a
 * {@link GhostSheetLanternBlockEntity}.
 *
 * <p>It either stands on a solid floor or, in the {@link #HANGING} variant, hangs
 * from the underside of a solid ceiling block above the pair.</p>
 */
public final class GhostSheetLanternBlock extends DoublePlantBlock implements EntityBlock {
    /** Whether the lantern hangs from a ceiling instead of standing on the floor. */
    public static final BooleanProperty HANGING = BlockStateProperties.f_61435_;
    /** 16-way facing, quantised from the placing player's yaw (see {@link #m_5573_}). */
    public static final IntegerProperty ROTATION = BlockStateProperties.f_61390_;

    // Standing shapes: the lower half starts a few pixels above the floor, the upper
    // half fills its block over the same 2..14 footprint.
    private static final VoxelShape LOWER_SHAPE = Block.m_49796_(2, 5, 2, 14, 16, 14);
    /**
     * Both standing shapes share the 2..14 footprint, so the lower and upper halves line up into
     * one 12-pixel-wide column.
     */
    private static final VoxelShape UPPER_SHAPE = Block.m_49796_(2, 0, 2, 14, 16, 14);

    public GhostSheetLanternBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Every property registered in m_7926_ needs a value here. The default is the lower half,
        // facing 0 and standing.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(f_52858_, DoubleBlockHalf.LOWER)
                .m_61124_(ROTATION, 0)
                .m_61124_(HANGING, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // f_52858_ holds the DoubleBlockHalf value. It is registered next to this block's own two
        // properties so both halves carry ROTATION and HANGING.
        builder.m_61104_(f_52858_, ROTATION, HANGING);
    }

    /** Replaces the plant-soil check with a "sturdy top face" check, so the lantern
     *  can stand on any solid floor. */
    @Override
    protected boolean m_6266_(BlockState belowState, BlockGetter level, BlockPos pos) {
        // pos is the block being stood on, so this requires a full supporting top face.
        return belowState.m_60783_(level, pos, Direction.UP);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos pos = context.m_8083_();
        // Both halves are checked for fluid: the clicked position for the lower half and the block
        // above it for the upper half.
        FluidState aboveFluid = context.m_43725_().m_6425_(pos.m_7494_());
        // Refuse placement where either half would sit in fluid.
        if (!context.m_43725_().m_6425_(pos).m_76178_() || !aboveFluid.m_76178_()) {
            return null;
        }
        // A null from the parent means it refused the pair; that refusal is passed on unchanged.
        BlockState state = super.m_5573_(context);
        if (state == null) return null;

        // Quantise the placing player's horizontal yaw into 16 facing directions (snaps
        // to the nearest 22.5° step, wrapped so 350° rounds up to 0/north).
        float yaw = context.m_7074_();
        // & 15 folds values outside 0..15 back into range. For example, 350° gives 350*16/360 +
        // 0.5 = 16.06, so 16 & 15 = 0. 100° gives 4.94, so 4.
        int rotation = Mth.m_14143_((yaw * 16f / 360f) + 0.5f) & 15;

        // Clicking the underside of a block hangs it; any other face seats it on the floor.
        boolean hanging = context.m_43719_() == Direction.DOWN;

        return state.m_61124_(ROTATION, rotation).m_61124_(HANGING, hanging);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Floor-seated: use the normal double-plant survival rule.
        if (!state.m_61143_(HANGING)) {
            return super.m_7898_(state, level, pos);
        }
        // Hanging: needs a solid ceiling directly above the whole pair.
        BlockPos abovePos = state.m_61143_(f_52858_) == DoubleBlockHalf.LOWER
                ? pos.m_6630_(2) : pos.m_7494_();
        // Both halves test the same ceiling block, which sits two above the lower half or one
        // above the upper half.
        BlockState aboveState = level.m_8055_(abovePos);
        // The ceiling needs a full supporting bottom face. Without it, neither half survives.
        if (!aboveState.m_60783_(level, abovePos, Direction.DOWN)) return false;
        // The upper half additionally needs its lower half below it.
        if (state.m_61143_(f_52858_) == DoubleBlockHalf.LOWER) {
            // A hanging lower half needs nothing below it; only the ceiling holds it up.
            return true;
        }
        return super.m_7898_(state, level, pos);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // The placed state is copied, so the upper half gets the same ROTATION and HANGING as the
        // lower. Flag 3 updates neighbours and sends the change to clients.
        level.m_7731_(pos.m_7494_(), state.m_61124_(f_52858_, DoubleBlockHalf.UPPER), 3);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // 16 matches ROTATION's 16 steps, so a quarter turn moves the value by 4 (5 becomes 9).
        return state.m_61124_(ROTATION, rotation.m_55949_(state.m_61143_(ROTATION), 16));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror is applied in the same 16-step space as ROTATION.
        return state.m_61124_(ROTATION, mirror.m_54843_(state.m_61143_(ROTATION), 16));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Hanging halves get different shapes: the upper half narrows to a 4-pixel column reaching
        // the ceiling.
        if (state.m_61143_(HANGING)) {
            return state.m_61143_(f_52858_) == DoubleBlockHalf.LOWER
                    // Lower half fills its block over the 2..14 footprint.
                    ? Block.m_49796_(2, 0, 2, 14, 16, 14)
                    // Upper half: the body plus a thin column up to the ceiling.
                    : Shapes.m_83110_(
                            Block.m_49796_(2, 0, 2, 14, 11, 14),
                            Block.m_49796_(6, 11, 6, 10, 16, 10));
        }
        return state.m_61143_(f_52858_) == DoubleBlockHalf.LOWER ? LOWER_SHAPE : UPPER_SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Collision uses the same shape as the outline, so the lantern blocks movement exactly
        // where it can be clicked.
        return m_5940_(state, level, pos, context);
    }

    @Override
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        // Never pathfindable, whatever the path type.
        return false;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Drawn through the block entity renderer instead of the chunk block-model pass.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Only the lower half carries a block entity.
        return state.m_61143_(f_52858_) == DoubleBlockHalf.LOWER
                ? new GhostSheetLanternBlockEntity(pos, state)
                : null;
    }
}

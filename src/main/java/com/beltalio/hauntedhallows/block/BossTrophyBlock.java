/*
 * Trophy block with a head-like mount: placement picks a wall mount (FACING) or a floor mount
 * (ROTATION). The support check runs again on every neighbour update and turns the block into air
 * when the support is gone. The shape comes from BossTrophyShapes, keyed by the kind fixed at
 * construction, and drawing is left to BossTrophyBossTrophyBlockEntity.
 */
package com.beltalio.hauntedhallows.block;

import com.beltalio.hauntedhallows.block.entity.BossTrophyBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SupportType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Boss trophy display block. A single class shared by all trophy kinds; the
 * kind is captured at construction and selects the outline shape.
 *
 * **Wall-or-floor head.** Like a skull: a `wall` flag plus a facing for wall
 * mounts and a 16-step rotation for floor mounts. Breaks when its support
 * block is removed.
 *
 * Rendered through its {@link BossTrophyBlockEntity}.
 */
public final class BossTrophyBlock extends BaseEntityBlock {

    /** Discriminator across the trophy block instances. */
    public enum Kind {
        /**
         * Each trophy block instance holds one of these, and BossTrophyShapes uses it to choose
         * the outline.
         */
        DEMON, VAMPIRE, WEREWOLF
    }

    /** Wall-or-floor flag — same semantics as vanilla SkullBlock's `wall`. */
    public static final BooleanProperty WALL = BooleanProperty.m_61465_("wall");

    /** Mount direction (only meaningful when `wall=true`). */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    /** 16-step rotation (only meaningful when `wall=false`). */
    public static final IntegerProperty ROTATION = BlockStateProperties.f_61390_;

    /**
     * Fixed for the life of the block and kept out of the state, so one block instance always
     * means one kind.
     */
    private final Kind kind;

    public BossTrophyBlock(Kind kind, BlockBehaviour.Properties props) {
        super(props);
        this.kind = kind;
        // Default state is a floor mount facing north at rotation 0.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(WALL, false)
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(ROTATION, 0));
    }

    public Kind kind() {
        return kind;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(WALL, FACING, ROTATION);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        Direction hit = ctx.m_43719_();
        // Clicking the underside of a block returns null, so no trophy is placed there.
        if (hit == Direction.DOWN) return null;
        // A top-face click makes a floor mount; any side click makes a wall mount facing that
        // side. The yaw plus 180 is scaled to 16 steps and masked to 0..15. For example, yaw −90
        // gives 4.5, which becomes step 4, while yaw 170 gives 16.06, which becomes 16 and then
        // wraps to 0.
        return this.m_49966_()
                .m_61124_(WALL, hit != Direction.UP)
                .m_61124_(FACING, hit == Direction.UP ? Direction.NORTH : hit)
                .m_61124_(ROTATION, Mth.m_14143_((ctx.m_7074_() + 180.0F) * 16.0F / 360.0F + 0.5F) & 15);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Wall mounts test the neighbour behind FACING and floor mounts test the block below. A
        // wall mount needs a FULL face and a floor mount needs only CENTER support.
        Direction dir = state.m_61143_(WALL) ? state.m_61143_(FACING) : Direction.UP;
        BlockPos support = pos.m_121945_(dir.m_122424_());
        return level.m_8055_(support).m_60659_(level, support, dir,
                state.m_61143_(WALL) ? SupportType.FULL : SupportType.CENTER);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor,
                              LevelAccessor accessor, BlockPos pos, BlockPos neighborPos) {
        // Any neighbour change reruns the support test, and a failed test returns the default
        // state of Blocks.f_50016_, which is how the trophy breaks.
        return m_7898_(state, accessor, pos) ? super.m_7417_(state, direction, neighbor, accessor, pos, neighborPos)
                : Blocks.f_50016_.m_49966_();
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Passes FACING only for wall mounts. Floor mounts get null, so the rotation step sets
        // their shape.
        return BossTrophyShapes.get(kind, state.m_61143_(ROTATION),
                state.m_61143_(WALL) ? state.m_61143_(FACING) : null);
    }

    /** Empty occlusion shape — the trophy never hides neighbouring faces. */
    @Override
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        return Shapes.m_83040_();
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        // FACING and ROTATION are both transformed whatever the mount type, so the unused one
        // stays consistent if the state changes later.
        return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)))
                .m_61124_(ROTATION, rot.m_55949_(state.m_61143_(ROTATION), 16));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirrors both values in the same way as the rotation above, using 16 steps for ROTATION.
        return state.m_61124_(FACING, mirror.m_54848_(state.m_61143_(FACING)))
                .m_61124_(ROTATION, mirror.m_54843_(state.m_61143_(ROTATION), 16));
    }

    /** Drawn by the block entity renderer. */
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each placed trophy gets its own block entity, which does the drawing for the animated
        // render shape.
        return new BossTrophyBlockEntity(pos, state);
    }
}

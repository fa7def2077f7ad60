package com.beltalio.hauntedhallows.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Barbed wire — a low fence-like hazard.
 *
 * **Connecting fence post.** Variable-arm model: a post at the centre with an
 * arm extending toward each horizontal neighbour that is another barbed-wire
 * block or offers a sturdy face, so a row of `barbed_wire` blocks joins into a
 * continuous fence line automatically.
 *
 * **Per-block shape.** A post plus at most four arms, looked up in the
 * precomputed 16-way `SHAPES` table so {@link Shapes#m_83110_} isn't re-run
 * on every shape query.
 *
 * **Entity contact.** Slows any entity inside and periodically damages
 * living entities on the server.
 */
public class BarbedWireBlock extends Block {

    /** Arm-on bits — one per horizontal neighbour, set when that side connects. */
    public static final BooleanProperty NORTH = BlockStateProperties.f_61368_;
    public static final BooleanProperty EAST  = BlockStateProperties.f_61369_;
    public static final BooleanProperty SOUTH = BlockStateProperties.f_61370_;
    public static final BooleanProperty WEST  = BlockStateProperties.f_61371_;

    // ─── Per-block shape (8/16 post + 4/16 arms) ───
    //
    // Post: 4..12 horizontal, 0..8 vertical. Arm: 4-px horizontal protrusion
    // out to the cardinal seam.

    private static final VoxelShape POST = m_49796_(4, 0,  4, 12,  8, 12);
    private static final VoxelShape NORTH_ARM = m_49796_(4, 0,  0, 12,  8,  4);
    private static final VoxelShape EAST_ARM  = m_49796_(12, 0, 4, 16,  8, 12);
    private static final VoxelShape SOUTH_ARM = m_49796_(4, 0, 12, 12,  8, 16);
    private static final VoxelShape WEST_ARM  = m_49796_(0, 0,  4,  4,  8, 12);

    /** 16 entries, indexed by (north?1:0)|(east?2:0)|(south?4:0)|(west?8:0). */
    private static final VoxelShape[] SHAPES = new VoxelShape[16];

    static {
        // Builds all 16 arm combinations once. For example, i = 5 (north + south) gives the post
        // plus both z arms, a straight north-south run.
        for (int i = 0; i < SHAPES.length; i++) {
            VoxelShape s = POST;
            if ((i & 1) != 0) s = Shapes.m_83110_(s, NORTH_ARM);
            if ((i & 2) != 0) s = Shapes.m_83110_(s, EAST_ARM);
            if ((i & 4) != 0) s = Shapes.m_83110_(s, SOUTH_ARM);
            if ((i & 8) != 0) s = Shapes.m_83110_(s, WEST_ARM);
            SHAPES[i] = s;
        }
    }

    public BarbedWireBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Starts with no arms; placement and neighbour updates set the real connections.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(NORTH, false)
                .m_61124_(EAST, false)
                .m_61124_(SOUTH, false)
                .m_61124_(WEST, false));
    }

    /** Map a horizontal {@link Direction} to its arm-on property. */
    private static BooleanProperty conn(Direction d) {
        return switch (d) {
            case NORTH -> NORTH;
            case EAST  -> EAST;
            case SOUTH -> SOUTH;
            case WEST  -> WEST;
            // Only horizontal directions are passed in. Placement iterates the horizontal plane,
            // and the update handler checks the axis first.
            default -> throw new IllegalArgumentException("Not horizontal: " + d);
        };
    }

    /** A neighbour makes a connection if it's another barbed-wire post OR has a sturdy facing side. */
    private boolean connectsTo(BlockGetter level, BlockPos neighbor, Direction side) {
        BlockState other = level.m_8055_(neighbor);
        // Uses the neighbour's face that points back at this block, which is the opposite of the
        // side we looked in.
        return other.m_60713_(this) || other.m_60783_(level, neighbor, side.m_122424_());
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        BlockPos pos = ctx.m_8083_();
        BlockState state = this.m_49966_();
        for (Direction d : Direction.Plane.HORIZONTAL) {
            state = state.m_61124_(conn(d), connectsTo(ctx.m_43725_(), pos.m_121945_(d), d));
        }
        return state;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor,
                              LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only horizontal neighbour changes affect an arm. Vertical updates go to super, so conn()
        // never sees UP or DOWN.
        if (dir.m_122434_().m_122479_()) {
            return state.m_61124_(conn(dir), connectsTo(level, neighborPos, dir));
        }
        return super.m_7417_(state, dir, neighbor, level, pos, neighborPos);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Bit order must match the static table: north 1, east 2, south 4, west 8. For example,
        // east + west gives 10.
        int idx = (state.m_61143_(NORTH) ? 1 : 0)
                | (state.m_61143_(EAST)  ? 2 : 0)
                | (state.m_61143_(SOUTH) ? 4 : 0)
                | (state.m_61143_(WEST)  ? 8 : 0);
        return SHAPES[idx];
    }

    /** No collision — entities walk into the wire rather than being blocked by it. */
    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // An empty collision shape lets entities enter the block, which is what makes the contact
        // handler below run.
        return Shapes.m_83040_();
    }

    /**
     * Slows every entity inside; on the server, living entities additionally
     * take 2 damage whenever their tick count is a multiple of 10.
     */
    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Movement inside is scaled to a quarter horizontally and a tenth vertically.
        entity.m_7601_(state, new Vec3(0.25, 0.1, 0.25));
        // Damage is server-only and needs a tick count divisible by 10. At 20 ticks per second
        // that is 2 damage twice a second, 4 per second. Non-living entities are only slowed.
        if (!level.f_46443_ && entity instanceof LivingEntity le && (le.f_19797_ % 10 == 0)) {
            le.m_6469_(level.m_269111_().m_269325_(), 2.0f);
        }
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        BlockState r = state;
        for (Direction d : Direction.Plane.HORIZONTAL) {
            // Reads from the unrotated state and writes into r, so an arm moved earlier in the
            // loop isn't read again. A clockwise quarter turn moves the north arm to east.
            r = r.m_61124_(conn(rot.m_55954_(d)), state.m_61143_(conn(d)));
        }
        return r;
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return switch (mirror) {
            // A left-right mirror swaps only north and south; a front-back mirror swaps only east
            // and west.
            case LEFT_RIGHT -> state.m_61124_(NORTH, state.m_61143_(SOUTH)).m_61124_(SOUTH, state.m_61143_(NORTH));
            case FRONT_BACK -> state.m_61124_(EAST, state.m_61143_(WEST)).m_61124_(WEST, state.m_61143_(EAST));
            default -> state;
        };
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // All four properties must be declared here, or setting them in the constructor's default
        // state fails.
        builder.m_61104_(NORTH, EAST, SOUTH, WEST);
    }
}

/*
 * Models a three-block corn plant in which only the LOWER part drives growth. On a random tick
 * that passes the chance check, it raises its age by one. It places MIDDLE and UPPER parts above
 * once the new age reaches their thresholds, then copies the new age into each part that stands.
 * New parts are built from the lower part's state, so they inherit NATURAL. Each part's survival
 * depends on the block below, and the shape update turns a part to air when that check fails, so
 * losing the lower part takes down the stalk above it.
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Corn: planted from kernels on farmland as a LOWER part, it grows on random ticks and
 * adds a MIDDLE and then an UPPER part above itself. Every part carries the plant's age.
 * NATURAL corn comes from the maze structures and is protected (see NaturalCornProtection).
 */
public class CornCropBlock extends Block {
    public enum CornPart { LOWER, MIDDLE, UPPER }

    public static final int MAX_AGE = 7;
    /**
     * Age at which the plant adds its MIDDLE part; UPPER_AGE does the same for the UPPER part.
     */
    public static final int MIDDLE_AGE = 3;
    public static final int UPPER_AGE = 5;
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, MAX_AGE);
    public static final EnumProperty<CornPart> PART = EnumProperty.m_61587_("part", CornPart.class);
    public static final BooleanProperty NATURAL = BooleanProperty.m_61465_("natural");
    private static final VoxelShape SPROUT = Block.m_49796_(4.0, 0.0, 4.0, 12.0, 8.0, 12.0);
    private static final VoxelShape STALK = Block.m_49796_(4.0, 0.0, 4.0, 12.0, 16.0, 12.0);

    public CornCropBlock(Properties properties) {
        super(properties);
        // New corn is a LOWER sprout at age 0 and not NATURAL; this class only copies NATURAL
        // forward from an existing state and never sets it true.
        m_49959_(this.f_49792_.m_61090_().m_61124_(AGE, 0).m_61124_(PART, CornPart.LOWER).m_61124_(NATURAL, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AGE, PART, NATURAL);
    }

    /** Only the LOWER part ticks the plant; the parts above follow its age. */
    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = state.m_61143_(AGE);
        // Only a LOWER part below MAX_AGE grows, and then only when the roll of 0 to 4 comes up 0,
        // a one-in-five chance per tick.
        if (state.m_61143_(PART) != CornPart.LOWER || age >= MAX_AGE || random.m_188503_(5) != 0) return;
        int grown = age + 1;
        BlockPos middle = pos.m_7494_(), upper = middle.m_7494_();
        if (grown >= MIDDLE_AGE && !isPart(level.m_8055_(middle), CornPart.MIDDLE)) {
            // If this cell is not empty the tick ends before anything is saved, so the whole plant
            // keeps its old age and tries again on a later tick.
            if (!level.m_46859_(middle)) return; // no room to grow taller
            // Flag 2 sends the change to clients without a neighbour update.
            level.m_7731_(middle, state.m_61124_(AGE, grown).m_61124_(PART, CornPart.MIDDLE), 2);
        }
        if (grown >= UPPER_AGE && !isPart(level.m_8055_(upper), CornPart.UPPER)) {
            // The same rule applies to the top cell: at age 4 growing to 5 with MIDDLE already
            // standing, only an empty cell two above lets the plant reach age 5.
            if (!level.m_46859_(upper)) return;
            level.m_7731_(upper, state.m_61124_(AGE, grown).m_61124_(PART, CornPart.UPPER), 2);
        }
        // The lower part is saved only after both checks pass. The parts above are then read again
        // and given the same age, so any MIDDLE or UPPER part matches LOWER after a completed
        // tick.
        level.m_7731_(pos, state.m_61124_(AGE, grown), 2);
        if (isPart(level.m_8055_(middle), CornPart.MIDDLE)) level.m_7731_(middle, level.m_8055_(middle).m_61124_(AGE, grown), 2);
        if (isPart(level.m_8055_(upper), CornPart.UPPER)) level.m_7731_(upper, level.m_8055_(upper).m_61124_(AGE, grown), 2);
    }

    private boolean isPart(BlockState state, CornPart part) {
        // True only for this block carrying the given part, so other crops or blocks never count
        // as a corn part.
        return state.m_60713_(this) && state.m_61143_(PART) == part;
    }

    /** LOWER stands on farmland; MIDDLE and UPPER stand on the part below them. */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.m_8055_(pos.m_7495_());
        return switch (state.m_61143_(PART)) {
            case LOWER -> below.m_60734_() instanceof FarmBlock;
            case MIDDLE -> isPart(below, CornPart.LOWER);
            case UPPER -> isPart(below, CornPart.MIDDLE);
        };
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
            LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change below can remove support, so updates from other directions go to the
        // default handling.
        if (direction == Direction.DOWN && !state.m_60710_(level, pos)) {
            return Blocks.f_50016_.m_49966_(); // the stalk below is gone
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // A young LOWER part is half height: age 2 gives SPROUT, while age 3 and every MIDDLE or
        // UPPER part give the full STALK.
        return state.m_61143_(PART) == CornPart.LOWER && state.m_61143_(AGE) < MIDDLE_AGE ? SPROUT : STALK;
    }
}

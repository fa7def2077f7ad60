/*
 * Builds a two-block statue whose lower half owns the block entity holding one offered book.
 * Placement needs free space above, and the upper half is added right after placement. Clicks on
 * either half are routed to the lower half's block entity. On removal the book is dropped, and the
 * partner half is cleared without dropping anything a second time. Only the lower half emits
 * redstone, and only while ACTIVE is true.
 */
package com.beltalio.hauntedhallows.block;

import com.beltalio.hauntedhallows.block.entity.RitualStatueBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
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
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A ritual statue, two blocks tall; the lower half owns the
 * {@link RitualStatueBlockEntity}, which holds an offered ritual book. Right-click
 * with the book whose number matches the statue to place it; sneak-click with an
 * empty hand to take it back. While {@link #ACTIVE}, the lower half emits a full
 * redstone signal.
 */
public class RitualStatueBlock extends BaseEntityBlock {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.f_61374_;
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;
    /**
     * When true on the lower half, that half emits signal strength 15 to every side.
     */
    public static final BooleanProperty ACTIVE = BooleanProperty.m_61465_("active");

    /**
     * One box is used for both halves and all facings; it extends 2 pixels past the block's north
     * edge (z from -2).
     */
    private static final VoxelShape SHAPE = Block.m_49796_(0, 0, -2, 16, 16, 16);

    /**
     * Matched against the integer stored under "HHRitualBook" on an offered book.
     */
    private final int bookNumber;

    public RitualStatueBlock(int bookNumber, BlockBehaviour.Properties properties) {
        super(properties);
        this.bookNumber = bookNumber;
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(HALF, DoubleBlockHalf.LOWER)
                .m_61124_(ACTIVE, false));
    }

    public int bookNumber() {
        return this.bookNumber;
    }

    private boolean accepts(ItemStack stack) {
        // The item must be of the book type and have a tag whose "HHRitualBook" integer equals
        // bookNumber; a tag without that key reads as 0, so it fits only a statue numbered 0.
        return stack.m_150930_(Items.f_42615_)
                && stack.m_41783_() != null
                && stack.m_41783_().m_128451_("HHRitualBook") == this.bookNumber;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, HALF, ACTIVE);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos upperPos = context.m_8083_().m_7494_();
        // Refuses placement when the upper half would fall at or past the build limit or on a
        // block that cannot be replaced; with a limit of 320, a lower half at y 319 puts the upper
        // half at 320 and fails.
        if (upperPos.m_123342_() >= context.m_43725_().m_151558_()
                || !context.m_43725_().m_8055_(upperPos).m_60629_(context)) {
            return null;
        }
        // Faces the placer, like the gravestone.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // Adds the upper half right after placement with flag 3, which updates neighbours and
        // sends the change to clients.
        level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Only the lower half carries the block entity, so every lookup goes to the lower
        // position.
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? new RitualStatueBlockEntity(pos, state) : null;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Only the lower half draws the model; the upper half is an invisible shell.
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? RenderShape.MODEL : RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    @SuppressWarnings("deprecation")
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // A click on the upper half is redirected to the block entity one block down.
        BlockPos lowerPos = state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
        if (!(level.m_7702_(lowerPos) instanceof RitualStatueBlockEntity statue)) {
            return InteractionResult.PASS;
        }
        ItemStack held = player.m_21120_(hand);

        // Shift + empty hand: give the book back.
        if (player.m_6144_() && held.m_41619_() && !statue.getBook().m_41619_()) {
            if (!level.f_46443_) {
                ItemStack returned = statue.takeBook();
                // Goes into the inventory when there is room, otherwise it is dropped at the
                // player.
                if (!player.m_150109_().m_36054_(returned)) {
                    player.m_36176_(returned, false);
                }
            }
            // The client reports success even though only the server moves the book.
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // Otherwise: place a matching ritual book on an empty statue.
        if (!statue.getBook().m_41619_() || !held.m_150930_(Items.f_42615_)) {
            return InteractionResult.PASS;
        }
        if (!accepts(held)) {
            if (!level.f_46443_) {
                // A wrong book only shows an action-bar message; nothing is taken or stored.
                player.m_5661_(Component.m_237113_("This statue needs its matching ritual book."), true);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        if (!level.f_46443_) {
            ItemStack offered = held.m_41777_();
            // A copy cut to one item is stored, so the held stack itself is never kept by the
            // block entity.
            offered.m_41764_(1);
            statue.setBook(offered);
            // A null player makes the sound play for everyone nearby, the clicking player
            // included.
            level.m_5594_(null, lowerPos, SoundEvents.f_11887_, SoundSource.BLOCKS, 0.7F, 1.1F);
            if (!player.m_150110_().f_35937_) {
                // Creative players keep their book.
                held.m_41774_(1);
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public boolean m_7899_(BlockState state) {
        // Only the lower half counts as a signal source, which matches the output rule below.
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER;
    }

    @Override
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER && state.m_61143_(ACTIVE) ? 15 : 0;
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // When a survival player breaks the upper half while the lower half is still present, the
        // statue item is dropped here by hand.
        if (!level.f_46443_ && state.m_61143_(HALF) == DoubleBlockHalf.UPPER && !player.m_150110_().f_35937_) {
            BlockState belowState = level.m_8055_(pos.m_7495_());
            if (belowState.m_60713_(this)) {
                m_49840_(level, pos, new ItemStack(this));
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Runs only when the block really changes to another block, so a state-only change such as
        // toggling ACTIVE keeps the book and the other half.
        if (!state.m_60713_(newState.m_60734_())) {
            if (state.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
                // The stored book is dropped on the server before the lower half and its block
                // entity are removed.
                if (!level.f_46443_ && level.m_7702_(pos) instanceof RitualStatueBlockEntity statue
                        && !statue.getBook().m_41619_()) {
                    m_49840_(level, pos, statue.takeBook());
                }
                BlockPos upperPos = pos.m_7494_();
                if (level.m_8055_(upperPos).m_60713_(this)) {
                    // Clears the upper half with flags 3|32; the 32 suppresses its drops so the
                    // pair does not drop twice.
                    level.m_7731_(upperPos, Blocks.f_50016_.m_49966_(), 3 | 32);
                }
            } else {
                BlockPos lowerPos = pos.m_7495_();
                if (level.m_8055_(lowerPos).m_60713_(this)) {
                    // Breaking the upper half clears the lower half the same way.
                    level.m_7731_(lowerPos, Blocks.f_50016_.m_49966_(), 3 | 32);
                }
            }
        }
        // The superclass removal runs last, after the book and the partner half have been handled.
        super.m_6810_(state, level, pos, newState, moving);
    }
}

/*
 * Builds a two-cell scarecrow whose lower half holds the block entity that stores and draws the
 * figure's head and chest items, while the upper half only extends the shape and forwards clicks
 * downward. Placement picks one of sixteen facings, then writes a matching upper half above. A
 * right-click runs through a chain of cases keyed on the held stack: a decorative head, a head or
 * chest armour piece, an empty hand while sneaking that takes a slot off, and an empty hand that
 * shows a hint. Anything taken off the figure goes back to the player through giveBack. When the
 * lower half becomes a different block, its worn items are dropped first.
 */
package com.beltalio.hauntedhallows.block;

import com.beltalio.hauntedhallows.block.entity.ScarecrowDecorationBlockEntity;
import com.beltalio.hauntedhallows.item.BossTrophyItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractSkullBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Two-block scarecrow decoration: the lower half's {@link ScarecrowDecorationBlockEntity} renders
 *  the head and the worn armour. 16 facings via {@link #ROTATION}. */
public final class ScarecrowDecorationBlock extends DoublePlantBlock implements EntityBlock {
    /** 0–15 facing rotation, taken from the placer's yaw. */
    public static final IntegerProperty ROTATION = BlockStateProperties.f_61390_;
    /**
     * Both halves use the same post, 8 wide on x and z and centred between 4 and 12, filling the
     * 0–16 height, so the outline reads as one column two blocks tall.
     */
    private static final VoxelShape LOWER_SHAPE = Block.m_49796_(4.0, 0.0, 4.0, 12.0, 16.0, 12.0);
    private static final VoxelShape UPPER_SHAPE = Block.m_49796_(4.0, 0.0, 4.0, 12.0, 16.0, 12.0);

    public ScarecrowDecorationBlock(Properties properties) {
        super(properties);
        // The default state is the lower half facing rotation 0; f_52858_ is the inherited
        // property that holds the DoubleBlockHalf value.
        m_49959_(this.f_49792_.m_61090_().m_61124_(f_52858_, DoubleBlockHalf.LOWER).m_61124_(ROTATION, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here, or the m_61124_ calls in the constructor and in
        // placement would name a property the state does not have.
        builder.m_61104_(f_52858_, ROTATION);
    }

    @Override
    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
        // Any block with a sturdy top face can hold it.
        return state.m_60783_(level, pos, Direction.UP);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos pos = context.m_8083_();
        // Rejects placement if either the target cell or the cell above holds a fluid, because the
        // figure occupies both.
        if (!context.m_43725_().m_6425_(pos).m_76178_() || !context.m_43725_().m_6425_(pos.m_7494_()).m_76178_()) {
            return null;
        }
        // The parent's own placement checks can still refuse, and its null is passed on unchanged.
        BlockState state = super.m_5573_(context);
        if (state == null) {
            return null;
        }
        // The angle is scaled to sixteenths of a turn and offset by 0.5 to round to the nearest
        // step, and & 15 wraps the result into 0–15; for example, 100 degrees gives 4.44 + 0.5 =
        // 4.94, so step 4, and 360 degrees gives 16.5, so 16 & 15 = 0.
        int rotation = Mth.m_14143_(context.m_7074_() * 16.0F / 360.0F + 0.5F) & 15;
        return state.m_61124_(ROTATION, rotation);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // The upper state is derived from the placed state, so it keeps the same ROTATION and
        // differs only in its half.
        level.m_7731_(pos.m_7494_(), state.m_61124_(f_52858_, DoubleBlockHalf.UPPER), 3);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotates within the 16 steps, so a quarter turn moves the value by 4 and wraps past 15.
        return state.m_61124_(ROTATION, rotation.m_55949_(state.m_61143_(ROTATION), 16));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring also works on the 16-step value, so the figure keeps facing a consistent way
        // when a structure is flipped.
        return state.m_61124_(ROTATION, mirror.m_54843_(state.m_61143_(ROTATION), 16));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Each half returns its own shape, so the two can differ without other changes.
        return state.m_61143_(f_52858_) == DoubleBlockHalf.LOWER ? LOWER_SHAPE : UPPER_SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Collision matches the outline, so entities bump into exactly the post they can see.
        return m_5940_(state, level, pos, context);
    }

    @Override
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        // Returns false for every path computation type, whichever half is asked.
        return false;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Everything is the block entity renderer; the plain halves never draw.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Only the lower half carries the block entity.
        return state.m_61143_(f_52858_) == DoubleBlockHalf.LOWER ? new ScarecrowDecorationBlockEntity(pos, state) : null;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                     BlockHitResult hit) {
        // A click on the upper half is resolved to the cell below, because only the lower half
        // carries the block entity.
        BlockPos lower = state.m_61143_(f_52858_) == DoubleBlockHalf.LOWER ? pos : pos.m_7495_();
        if (!(level.m_7702_(lower) instanceof ScarecrowDecorationBlockEntity be)) {
            // Without the expected block entity in the lower cell there is nothing to dress, so
            // the click is passed on.
            return InteractionResult.PASS;
        }
        ItemStack stack = player.m_21120_(hand);

        // Heads are checked before armour, so pumpkins, skulls and trophies always go to the HEAD
        // slot even though they are not ArmorItem.
        if (isDecorativeHead(stack)) {
            if (!level.f_46443_) {
                // The swap happens before the held stack is reduced; the returned stack is
                // whatever the slot held before.
                ItemStack displaced = be.swapArmor(EquipmentSlot.HEAD, stack);
                // When player.m_150110_().f_35937_ is set, the held stack is not reduced.
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
                // giveBack sees the stack after reduction, so if the last item was used up, the
                // displaced item lands directly in that hand.
                giveBack(player, hand, stack, displaced);
                level.m_5594_(null, lower, SoundEvents.f_11675_, SoundSource.BLOCKS, 0.8F, 1.0F);
            }
            // Every handled branch ends in this same call, so both sides of the level flag report
            // the same outcome for a click.
            return InteractionResult.m_19078_(level.f_46443_);
        }
        if (stack.m_41720_() instanceof ArmorItem armor) {
            // Any armour slot other than HEAD or CHEST is refused with FAIL instead of falling
            // through to later cases.
            if (armor.m_40402_() != EquipmentSlot.HEAD && armor.m_40402_() != EquipmentSlot.CHEST) {
                return InteractionResult.FAIL;
            }
            if (!level.f_46443_) {
                ItemStack displaced = be.swapArmor(armor.m_40402_(), stack);
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
                giveBack(player, hand, stack, displaced);
                // The sound comes from the armour item itself, so each material sounds as it does
                // when worn.
                level.m_5594_(null, lower, armor.m_150681_(), SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        if (stack.m_41619_() && player.m_6144_()) {
            // The click height picks the slot: the top half of the upper block is the head.
            double clickY = hit.m_82450_().f_82480_ - lower.m_123342_();
            // With the lower half at y 64, a click at 65.7 gives 1.7 and takes the head, a click
            // at 65.2 gives 1.2 and takes the chest, and any click on the lower block takes the
            // chest.
            EquipmentSlot slot = clickY >= 1.5D ? EquipmentSlot.HEAD : EquipmentSlot.CHEST;
            if (!level.f_46443_) {
                // Swapping in an empty stack clears the slot and returns what was there, which may
                // itself be empty.
                ItemStack displaced = be.swapArmor(slot, ItemStack.f_41583_);
                // The held stack is empty in this branch, so anything removed goes straight into
                // the player's hand.
                giveBack(player, hand, stack, displaced);
                // A click on an empty slot changes nothing, so it stays silent.
                if (!displaced.m_41619_()) {
                    level.m_5594_(null, lower, SoundEvents.f_11678_, SoundSource.BLOCKS, 0.7F, 1.0F);
                }
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        if (stack.m_41619_()) {
            if (!level.f_46443_) {
                // A plain empty hand that is not sneaking only gets the hint message and changes
                // nothing.
                player.m_5661_(Component.m_237115_("message.hauntedhallows.scarecrow.armor_hint"), true);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // Every other held item passes, so its own use can still run.
        return InteractionResult.PASS;
    }

    /** Move what came off the figure into the player's hand — or their inventory, or the ground. */
    private static void giveBack(Player player, InteractionHand hand, ItemStack stack, ItemStack displaced) {
        // Nothing came off, so there is nothing to hand back.
        if (displaced.m_41619_()) {
            return;
        }
        // An empty hand takes the item directly; otherwise it goes to the inventory, and if the
        // inventory refuses it, it is dropped near the player.
        if (stack.m_41619_()) {
            player.m_21008_(hand, displaced);
        } else if (!player.m_150109_().m_36054_(displaced)) {
            player.m_36176_(displaced, false);
        }
    }

    /** Pumpkin-type blocks, including this mod's carvable pumpkins. */
    public static boolean isPumpkinHead(ItemStack stack) {
        // Only block items count, and any other item is false; three fixed blocks match, as does
        // any CarvablePumpkinBlock.
        if (stack.m_41720_() instanceof BlockItem blockItem) {
            Block block = blockItem.m_40614_();
            return block == Blocks.f_50133_ || block == Blocks.f_50143_ || block == Blocks.f_50144_
                    || block instanceof CarvablePumpkinBlock;
        }
        return false;
    }

    /** Heads that replace the pumpkin: boss trophies and skulls. */
    public static boolean isReplacementHead(ItemStack stack) {
        // && binds tighter than ||, so the skull test and its blockItem pattern variable apply
        // only to the right-hand operand.
        return stack.m_41720_() instanceof BossTrophyItem
                || stack.m_41720_() instanceof BlockItem blockItem && blockItem.m_40614_() instanceof AbstractSkullBlock;
    }

    /** Either of the above — anything that can go in the figure's head slot. */
    public static boolean isDecorativeHead(ItemStack stack) {
        // Used to route a click to the HEAD slot before the armour check.
        return isPumpkinHead(stack) || isReplacementHead(stack);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Items drop only when the lower half is replaced by a different block, so a state-only
        // change such as a new rotation keeps them, and the call comes before the parent's removal
        // while the block entity is still there.
        if (!state.m_60713_(newState.m_60734_())
                && state.m_61143_(f_52858_) == DoubleBlockHalf.LOWER
                && level.m_7702_(pos) instanceof ScarecrowDecorationBlockEntity be) {
            be.dropArmor();
        }
        super.m_6810_(state, level, pos, newState, moving);
    }
}

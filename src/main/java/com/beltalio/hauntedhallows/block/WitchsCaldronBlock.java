/*
 * Runs a three-level cauldron: the fill level lives in the block state, while the liquid's kind
 * and any brew live in the block entity. Right-clicks are tested in a fixed order and the first
 * match wins: plain water from a bottle, holy water, plain water from a bucket, bottling, emptying
 * a full plain cauldron with a bucket, a crouching dump, then ingredients. Each branch changes the
 * world only on the server and returns a sided success, so the client swings without acting. The
 * block entity gets a separate client or server ticker, and the level also drives comparator
 * output and the brew surface height.
 */
package com.beltalio.hauntedhallows.block;

import com.beltalio.hauntedhallows.block.entity.WitchsCaldronBlockEntity;
import com.beltalio.hauntedhallows.registry.ModBlockEntities;
import com.beltalio.hauntedhallows.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class WitchsCaldronBlock extends BaseEntityBlock {

    /**
     * Fill runs from 0 to 3, so a full bucket equals three bottles.
     */
    public static final int MAX_LEVEL = 3;

    public static final IntegerProperty LEVEL = IntegerProperty.m_61631_("level", 0, MAX_LEVEL);

    /**
     * The outline nearly fills the block and is 14 pixels tall, while the collision shape below is
     * a hollow shell.
     */
    private static final VoxelShape OUTLINE_SHAPE = Block.m_49796_(0.08, 0.0, 0.08, 15.8, 14.0, 15.8);
    /**
     * A union of a floor slab from 0 to 1.2 pixels, four walls up to 11.6, thin outer bands from
     * 2.4 to 10.4, an inner lip from 11.6 to 12.8 and a rim up to 14. The walls enclose an
     * interior from 2 to 14 on x and z.
     */
    private static final VoxelShape COLLISION_SHAPE = Shapes.m_83124_(
            Block.m_49796_(2.0, 0.0, 2.0, 14.0, 1.2, 14.0),
            Block.m_49796_(0.8, 1.2, 0.8, 15.2, 11.6, 2.0),
            Block.m_49796_(0.8, 1.2, 14.0, 15.2, 11.6, 15.2),
            Block.m_49796_(0.8, 1.2, 2.0, 2.0, 11.6, 14.0),
            Block.m_49796_(14.0, 1.2, 2.0, 15.2, 11.6, 14.0),
            Block.m_49796_(3.2, 2.4, 0.08, 12.8, 10.4, 1.28),
            Block.m_49796_(3.2, 2.4, 14.6, 12.8, 10.4, 15.8),
            Block.m_49796_(0.08, 2.4, 3.2, 1.28, 10.4, 12.8),
            Block.m_49796_(14.6, 2.4, 3.2, 15.8, 10.4, 12.8),
            Block.m_49796_(2.0, 11.6, 2.0, 14.0, 12.8, 3.2),
            Block.m_49796_(2.0, 11.6, 12.8, 14.0, 12.8, 14.0),
            Block.m_49796_(2.0, 11.6, 3.2, 3.2, 12.8, 12.8),
            Block.m_49796_(12.8, 11.6, 3.2, 14.0, 12.8, 12.8),
            Block.m_49796_(0.8, 12.8, 0.8, 15.2, 14.0, 3.2),
            Block.m_49796_(0.8, 12.8, 12.8, 15.2, 14.0, 15.2),
            Block.m_49796_(0.8, 12.8, 3.2, 3.2, 14.0, 12.8),
            Block.m_49796_(12.8, 12.8, 3.2, 15.2, 14.0, 12.8));

    public WitchsCaldronBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Every cauldron starts empty at level 0.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(LEVEL, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LEVEL);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack heldItem = player.m_21120_(hand);
        // The level is read once from the passed state, and every branch computes its new level
        // from this value.
        int currentLevel = state.m_61143_(LEVEL);

        // Get the block entity
        if (!(level.m_7702_(pos) instanceof WitchsCaldronBlockEntity cauldron)) {
            // Returning PASS without a block entity lets the held item's own use run instead.
            return InteractionResult.PASS;
        }

        // Add plain water from water bottle — only into plain water
        if (isWaterBottle(heldItem) && currentLevel < MAX_LEVEL && cauldron.isPlainWater()) {
            if (!level.f_46443_) {
                // The library helper swaps the held bottle for an empty glass bottle. In survival
                // one potion is used up; in creative the held stack stays.
                player.m_21008_(hand,
                        ItemUtils.m_41813_(heldItem, player, new ItemStack(Items.f_42590_)));
                setLiquidLevel(level, pos, state, currentLevel + 1);
                level.m_5594_(null, pos, SoundEvents.f_11769_, SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Add holy water from a holy water bottle
        if (heldItem.m_150930_(ModItems.HOLY_WATER_BOTTLE.get()) && cauldron.canAcceptHolyWater(currentLevel)) {
            if (!level.f_46443_) {
                cauldron.fillWithHolyWater(heldItem);
                player.m_21008_(hand,
                        ItemUtils.m_41813_(heldItem, player, new ItemStack(Items.f_42590_)));
                setLiquidLevel(level, pos, state, currentLevel + 1);
                level.m_5594_(null, pos, SoundEvents.f_11769_, SoundSource.BLOCKS, 1.0F, 1.1F);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Add plain water from bucket — only into plain water
        if (heldItem.m_150930_(Items.f_42447_) && currentLevel < MAX_LEVEL && cauldron.isPlainWater()) {
            if (!level.f_46443_) {
                player.m_21008_(hand,
                        ItemUtils.m_41813_(heldItem, player, new ItemStack(Items.f_42446_)));
                setLiquidLevel(level, pos, state, MAX_LEVEL);
                level.m_5594_(null, pos, SoundEvents.f_11778_, SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Fill a bottle — only once the brew is finished
        if (heldItem.m_150930_(Items.f_42590_) && currentLevel > 0) {
            if (cauldron.hasUnfinishedBrew()) {
                if (!level.f_46443_) {
                    player.m_5661_(Component.m_237115_("message.hauntedhallows.caldron.not_ready"), true);
                }
                return InteractionResult.m_19078_(level.f_46443_);
            }
            if (!level.f_46443_) {
                // Each bottle takes one level. For example, at level 1 it drops to 0 and the brew
                // is cleared, so the next fill starts fresh.
                ItemStack output = cauldron.createBottledResult();
                player.m_21008_(hand,
                        ItemUtils.m_41813_(heldItem, player, output));
                int newLevel = currentLevel - 1;
                setLiquidLevel(level, pos, state, newLevel);
                if (newLevel == 0) {
                    cauldron.clearBrew();
                }
                level.m_5594_(null, pos, SoundEvents.f_11770_, SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Fill an empty bucket from a full plain-water caldron
        if (heldItem.m_150930_(Items.f_42446_) && currentLevel == MAX_LEVEL && cauldron.isPlainWater()) {
            if (!level.f_46443_) {
                player.m_21008_(hand,
                        ItemUtils.m_41813_(heldItem, player, new ItemStack(Items.f_42447_)));
                setLiquidLevel(level, pos, state, 0);
                cauldron.clearBrew();
                level.m_5594_(null, pos, SoundEvents.f_11781_, SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Crouch-use (empty hand) dumps the cauldron
        if (heldItem.m_41619_() && player.m_6144_() && currentLevel > 0) {
            if (!level.f_46443_) {
                setLiquidLevel(level, pos, state, 0);
                cauldron.clearBrew();
                level.m_5594_(null, pos, SoundEvents.f_11778_, SoundSource.BLOCKS, 0.8F, 1.1F);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Add ingredients if cauldron has liquid
        if (currentLevel > 0 && cauldron.canAcceptIngredient(level, heldItem)) {
            if (!level.f_46443_) {
                cauldron.addIngredient(level, player, heldItem);
                level.m_5594_(null, pos, SoundEvents.f_12019_, SoundSource.BLOCKS, 0.7F, 0.8F);
                if (!isHeated(level, pos)) {
                    player.m_5661_(Component.m_237115_("message.hauntedhallows.caldron.needs_heat"), true);
                }
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Nothing matched, so the held item's own use may run.
        return InteractionResult.PASS;
    }

    private static boolean isWaterBottle(ItemStack stack) {
        // Only a potion item carrying the plain water potion counts; any other potion falls
        // through to later branches.
        return stack.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(stack) == Potions.f_43599_;
    }

    private static void setLiquidLevel(Level level, BlockPos pos, BlockState state, int newLevel) {
        // Sets the new state with block and client updates. The block entity isn't touched here,
        // so each caller clears or changes the brew itself.
        level.m_46597_(pos, state.m_61124_(LEVEL, newLevel));
    }

    /**
     * Height of the brew surface for the given fill level; 0 when empty.
     */
    public static double getLiquidSurfaceHeight(int liquidLevel) {
        // The surface steps up 3.35 per level from 4.5 to 11.2, which stays below the 14-high rim.
        // Any other value, including 0, gives 0.
        return switch (liquidLevel) {
            case 1 -> 4.5;
            case 2 -> 7.85;
            case 3 -> 11.2;
            default -> 0.0;
        };
    }

    /** Heat source directly below the cauldron — lit campfire, fire, magma or lava. */
    public static boolean isHeated(Level level, BlockPos pos) {
        // Only the block straight below is read: it counts if it is a lit campfire, one of two
        // fire blocks, a magma block, or holds a fluid in the lava tag.
        BlockState below = level.m_8055_(pos.m_7495_());
        return CampfireBlock.m_51319_(below)
                || below.m_60713_(Blocks.f_50083_)
                || below.m_60713_(Blocks.f_50084_)
                || below.m_60713_(Blocks.f_50450_)
                || below.m_60819_().m_205070_(FluidTags.f_13132_);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    @Override
    public boolean m_7278_(BlockState state) {
        // Enables the comparator reading computed below.
        return true;
    }

    @Override
    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        // Five per level: 1 gives 5, 2 gives 10, and 3 gives the maximum of 15.
        return state.m_61143_(LEVEL) * 5;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return OUTLINE_SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return COLLISION_SHAPE;
    }

    @Override
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        return Shapes.m_83040_();
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new WitchsCaldronBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // Client and server each get their own tick method from the block entity; the helper
        // returns no ticker when the type isn't the caldron's.
        if (level.f_46443_) {
            return m_152132_(type, ModBlockEntities.WITCHS_CALDRON.get(),
                    (tickerLevel, pos, tickerState, entity) ->
                            WitchsCaldronBlockEntity.clientTick(tickerLevel, pos, tickerState, entity));
        }

        return m_152132_(type, ModBlockEntities.WITCHS_CALDRON.get(),
                (tickerLevel, pos, tickerState, entity) ->
                        WitchsCaldronBlockEntity.serverTick(tickerLevel, pos, tickerState, entity));
    }
}

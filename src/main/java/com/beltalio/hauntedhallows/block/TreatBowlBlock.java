/*
 * Runs a shared treat bowl whose block entity holds the stock, the owner and a record of which
 * players were served on which day. Placement sets the facing, a random decor variant from 1 to 3
 * and, for a player placer, the owner. A variant of 0 reached any other way is rerolled by a tick
 * scheduled one tick later. Each right-click is handled once, on the server through the main hand,
 * and goes through the branches in order: stocking with tagged treats, a hint for any other item,
 * owner withdrawal on an empty-handed crouch, and then the visitor path. The visitor path checks
 * Hallow night, the costume score and one treat per day. Replacing the block with a different one
 * spills the stock before the block entity is removed.
 */
package com.beltalio.hauntedhallows.block;

import com.beltalio.hauntedhallows.block.entity.TreatBowlBlockEntity;
import com.beltalio.hauntedhallows.event.HallowNightManager;
import com.beltalio.hauntedhallows.festival.CostumeScoring;
import com.beltalio.hauntedhallows.festival.TreatRewards;
import com.beltalio.hauntedhallows.karma.Karma;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The Halloween treat bowl. Owners stock it with treats; costumed visitors take one per day
 * during Hallow night.
 */
public final class TreatBowlBlock extends BaseEntityBlock {

    /**
     * Horizontal facing; it picks one of the four footprints below and is the only property that
     * rotate and mirror change.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /** 0 = plain bowl; 1–3 = decor variants, randomized on placement. */
    public static final IntegerProperty VARIANT = IntegerProperty.m_61631_("variant", 0, 3);

    /** Footprints per horizontal facing. */
    private static final VoxelShape NORTH = Block.m_49796_(3, 0, 3, 13, 7, 15);
    /**
     * Each box is 10 by 12 pixels and 7 high, pushed two pixels away from the facing: NORTH spans
     * z 3 to 15, while SOUTH spans z 1 to 13.
     */
    private static final VoxelShape SOUTH = Block.m_49796_(3, 0, 1, 13, 7, 13);
    private static final VoxelShape EAST = Block.m_49796_(1, 0, 3, 13, 7, 13);
    private static final VoxelShape WEST = Block.m_49796_(3, 0, 3, 15, 7, 13);

    public TreatBowlBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Default state is north with variant 0; the tick path below rerolls a variant of 0.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(VARIANT, 0));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Facing is the opposite of the placer's horizontal direction, so the front points back at
        // them. The random draw gives 0 to 2 and one is added, so placement always picks variant
        // 1, 2 or 3.
        return m_49966_()
                .m_61124_(FACING, context.m_8125_().m_122424_())
                .m_61124_(VARIANT, 1 + context.m_43725_().f_46441_.m_188503_(3));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, VARIANT);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new TreatBowlBlockEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // NORTH is also the fallback for any value not matched.
        return switch (state.m_61143_(FACING)) {
            case SOUTH -> SOUTH;
            case EAST -> EAST;
            case WEST -> WEST;
            default -> NORTH;
        };
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Only FACING turns; the variant is kept.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror is converted to the rotation it implies for this facing and passed to the
        // rotate override, so both go through one path.
        return m_6843_(state, mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
        super.m_6807_(state, level, pos, oldState, moving);
        // Runs only on the server, only for variant 0, and only when the old state was not already
        // this bowl, so in-place changes to facing or variant don't schedule it again.
        if (!level.f_46443_ && state.m_61143_(VARIANT) == 0 && !oldState.m_60713_(this)) {
            level.m_186460_(pos, this, 1);
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Rerolls only a variant that is still 0, to a value from 1 to 3; flag 2 sends the change
        // to clients.
        if (state.m_61143_(VARIANT) == 0) {
            level.m_7731_(pos, state.m_61124_(VARIANT, 1 + random.m_188503_(3)), 2);
        }
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // The owner is the placing player's UUID; a bowl placed by a non-player gets no owner
        // here, and that later skips the host reward.
        if (!level.f_46443_ && placer instanceof Player
                && level.m_7702_(pos) instanceof TreatBowlBlockEntity bowl) {
            bowl.setOwner(placer.m_20148_());
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        // The off-hand pass is consumed so each click acts once, through the main hand.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.CONSUME;
        // The client only reports success; every change below happens on the server.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        if (!(level instanceof ServerLevel server) || !(player instanceof ServerPlayer)) {
            return InteractionResult.CONSUME;
        }
        if (!(level.m_7702_(pos) instanceof TreatBowlBlockEntity bowl)) return InteractionResult.CONSUME;

        if (player.m_5833_()) {
            return InteractionResult.CONSUME;
        }

        ItemStack held = player.m_21120_(hand);
        if (held.m_204117_(TreatRewards.TREATS)) {
            // The bowl is offered the whole held stack and returns how many it accepted. For
            // example, holding 16 with room for 10 returns 10 and leaves 6, but a creative player
            // keeps the full stack.
            int added = bowl.insert(held, held.m_41613_());
            if (added > 0) {
                if (!player.m_150110_().f_35937_) held.m_41774_(added);
                level.m_5594_(null, pos, SoundEvents.f_12019_, SoundSource.BLOCKS, 0.4f, 1.0f);
                player.m_5661_(Component.m_237110_(
                        "message.hauntedhallows.bowl_stock", bowl.countTreats()), true);
            } else {
                // Zero accepted is reported as a full bowl.
                message(player, "bowl_full");
            }
            return InteractionResult.CONSUME;
        }

        // Any other held item only gets a hint, so withdrawing and visiting both need an empty
        // main hand.
        if (!held.m_41619_()) {
            message(player, "bowl_hint");
            return InteractionResult.CONSUME;
        }

        // Empty-handed crouch: owner (or op) takes the treats back; others see the stock.
        if (player.m_6144_()) {
            // The owner, or a player with permission level 2, takes the whole stock back; anyone
            // else who crouches only sees the count.
            if (bowl.isOwner(player.m_20148_()) || player.m_20310_(2)) {
                ItemStack all = bowl.withdrawStack();
                if (all.m_41619_()) message(player, "bowl_empty");
                else give(player, all);
            } else {
                player.m_5661_(Component.m_237110_(
                        "message.hauntedhallows.bowl_stock", bowl.countTreats()), true);
            }
            return InteractionResult.CONSUME;
        }

        // Visitors: one treat per day during Hallow night, costume required.
        if (!HallowNightManager.isActive(server)) {
            message(player, "bowl_wait");
            return InteractionResult.CONSUME;
        }
        int score = CostumeScoring.total(player);
        if (score < CostumeScoring.REQUIRED) {
            player.m_5661_(Component.m_237110_(
                    "message.hauntedhallows.bowl_costume", score, CostumeScoring.REQUIRED), true);
            return InteractionResult.CONSUME;
        }
        // The day index comes from the overworld's day time, so every dimension shares one count.
        // For example, 50000 gives day 2, and floorDiv keeps negative times from rounding toward
        // zero.
        long day = Math.floorDiv(server.m_7654_().m_129783_().m_46468_(), 24000L);
        // Checked before taking, so a second visit on the same day leaves the stock untouched.
        if (bowl.hasServed(player.m_20148_(), day)) {
            message(player, "bowl_one_each");
            return InteractionResult.CONSUME;
        }
        ItemStack treat = bowl.takeForPlayer(player.m_20148_(), day);
        // An empty result means the bowl had nothing to give.
        if (treat.m_41619_()) {
            message(player, "bowl_empty");
            return InteractionResult.CONSUME;
        }
        // Reward the online host when a visitor takes a treat.
        if (bowl.getOwner() != null && !bowl.isOwner(player.m_20148_())) {
            ServerPlayer host = server.m_7654_().m_6846_().m_11259_(bowl.getOwner());
            if (host != null) Karma.rewardedVisit(host, treat);
        }
        give(player, treat);
        level.m_5594_(null, pos, SoundEvents.f_12019_, SoundSource.BLOCKS, 0.6f, 1.2f);
        return InteractionResult.CONSUME;
    }

    private static void give(Player player, ItemStack stack) {
        // Whatever doesn't fit in the inventory is dropped at the player rather than lost.
        if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
    }

    private static void message(Player player, String key) {
        // Shown on the action bar, with the key under the mod's message prefix.
        player.m_5661_(Component.m_237115_("message.hauntedhallows." + key), true);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Only a change to a different block spills the stock; state changes such as a variant
        // reroll keep it. This must run before super, which removes the block entity.
        if (!state.m_60713_(newState.m_60734_()) && level instanceof ServerLevel server
                && level.m_7702_(pos) instanceof TreatBowlBlockEntity bowl) {
            bowl.dropContents(server);
        }
        super.m_6810_(state, level, pos, newState, moving);
    }

    @Override
    public void m_5871_(ItemStack stack, BlockGetter level, List<Component> tooltip,
            TooltipFlag flag) {
        // Both gray lines are always added, whatever the flag.
        tooltip.add(Component.m_237115_("tooltip.hauntedhallows.treat_bowl")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.hauntedhallows.treat_bowl_owner")
                .m_130940_(ChatFormatting.GRAY));
    }
}

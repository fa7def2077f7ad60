/*
 * Places a horizontally facing gravestone and keeps its text in a block entity that follows the
 * block through placement, loot and pick-block. On placement the text is read from the item stack,
 * and when dropped or picked it is written back to the matching item stack. Right-click is handled
 * only on the server and only for the main hand: dyes and the two ink items change the stored text
 * style and use up one item, and anything else sends the owner a packet that opens the edit screen
 * with both current lines. Every behaviour tied to the block entity is skipped for TombstoneBlock
 * instances.
 */
package com.beltalio.hauntedhallows.block;

import com.beltalio.hauntedhallows.block.entity.GravestoneBlockEntity;
import com.beltalio.hauntedhallows.network.ModNetworking;
import com.beltalio.hauntedhallows.network.packet.OpenGravestoneScreenS2CPacket;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * The gravestone block. It has a {@link GravestoneBlockEntity} that stores its text,
 * which is carried over to and from the item when broken, placed or pick-blocked.
 *
 * <p>The {@link TombstoneBlock} subclass gets no block entity and keeps the plain
 * block behaviour. On a gravestone, right-click with a dye sets the text colour,
 * the two ink items switch glowing text on or off, and anything else opens the
 * text-editing screen.</p>
 */
public class GravestoneBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    /**
     * Each shape is a 12-pixel-tall, 4-pixel-thick slab pushed to the side it is named after; for
     * example NORTH spans z 2..6 and EAST spans x 10..14.
     */
    private static final VoxelShape NORTH = m_49796_(2, 0, 2, 14, 12, 6);
    private static final VoxelShape SOUTH = m_49796_(2, 0, 10, 14, 12, 14);
    private static final VoxelShape EAST = m_49796_(10, 0, 2, 14, 12, 14);
    private static final VoxelShape WEST = m_49796_(2, 0, 2, 6, 12, 14);

    public GravestoneBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Nullable @Override public BlockState m_5573_(BlockPlaceContext context) {
        // Faces opposite the player's horizontal facing, so the front turns toward the placer; a
        // player looking north gets a south-facing stone.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return switch (state.m_61143_(FACING)) {
            // FACING holds only horizontal values, so default covers NORTH.
            case SOUTH -> SOUTH; case EAST -> EAST; case WEST -> WEST; default -> NORTH;
        };
    }

    @Override public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror is turned into a rotation for the current facing and then applied through the
        // state's rotate path.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Nullable @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Tombstones get no block entity, which is why every method that touches the text checks
        // for TombstoneBlock.
        return this instanceof TombstoneBlock ? null : new GravestoneBlockEntity(pos, state);
    }

    @SuppressWarnings("deprecation")
    @Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Tombstones keep the plain superclass interaction.
        if (this instanceof TombstoneBlock) return super.m_6227_(state, level, pos, player, hand, hit);
        // Off-hand clicks pass, so one click is handled once and only with the main-hand item.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        // Runs only on the server, and only when a ServerPlayer and a gravestone block entity are
        // both present, because the screen packet must go to a specific player.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer && level.m_7702_(pos) instanceof GravestoneBlockEntity grave) {
            ItemStack held = player.m_21120_(hand);
            boolean applied = false;
            // applied takes the setter's return value, so an item is used up only when the block
            // entity reports that the change took effect.
            if (held.m_41720_() instanceof DyeItem dye) applied = grave.setTextColor(dye.m_41089_());
            else if (held.m_150930_(Items.f_151056_)) applied = grave.setGlowingText(true);
            else if (held.m_150930_(Items.f_42532_)) applied = grave.setGlowingText(false);
            else ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new OpenGravestoneScreenS2CPacket(pos, grave.getFirstLine(), grave.getSecondLine()));
            // Takes one item unless the player is in creative; opening the screen never consumes
            // anything.
            if (applied && !player.m_150110_().f_35937_) held.m_41774_(1);
        }
        // Success on the client and consume on the server, whichever branch ran.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // The superclass placement runs before the stored text is read from the placed stack.
        super.m_6402_(level, pos, state, placer, stack);
        // Copies the text stored on the item into the new block entity.
        if (!(this instanceof TombstoneBlock) && level.m_7702_(pos) instanceof GravestoneBlockEntity grave) grave.readFromItem(stack);
    }

    @SuppressWarnings("deprecation")
    @Override public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // The superclass loot is built first, then stamped with the text below.
        List<ItemStack> drops = super.m_49635_(state, builder);
        if (this instanceof TombstoneBlock) return drops;
        // The block entity comes from the loot parameters because the block may already be gone
        // from the level.
        BlockEntity be = builder.m_287159_(LootContextParams.f_81462_);
        if (be instanceof GravestoneBlockEntity grave) {
            // Only drops that are this block's own item receive the text; other drops are left as
            // they are.
            for (ItemStack stack : drops) if (stack.m_150930_(this.m_5456_())) grave.writeToItem(stack);
        }
        return drops;
    }

    /** Pick-block copies the stored text onto the picked item. */
    @Override public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // A fresh single item of this block, filled in only when a gravestone block entity exists
        // at the position.
        ItemStack stack = new ItemStack(this.m_5456_());
        if (level.m_7702_(pos) instanceof GravestoneBlockEntity grave) grave.writeToItem(stack);
        return stack;
    }
}

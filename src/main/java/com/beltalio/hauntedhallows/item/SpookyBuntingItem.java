/*
 * Block item for bunting anchors that adds a selection step around normal block placement. Using
 * it on an existing BuntingAnchorBlockEntity selects that anchor through BuntingPlacement. Using
 * it elsewhere first needs approval from BuntingPlacement.beforePlace, then places the block
 * through the superclass and selects the newly placed anchor. Using it in the air with m_6144_
 * true cancels the pending selection. BuntingPlacement is only ever called for a ServerPlayer, so
 * on the client these paths just return results.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.block.BuntingAnchorBlock;
import com.beltalio.hauntedhallows.block.entity.BuntingAnchorBlockEntity;
import com.beltalio.hauntedhallows.decoration.BuntingPlacement;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class SpookyBuntingItem extends BlockItem {

    public SpookyBuntingItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public net.minecraft.world.InteractionResult m_6225_(UseOnContext context) {
        // With no player there is nothing to check or select for, so the use fails.
        Player player = context.m_43723_();
        if (player == null) {
            return net.minecraft.world.InteractionResult.FAIL;
        }
        // When m_6144_ is false, the server player gets the "sneak" message, and nothing is placed
        // or selected.
        if (!player.m_6144_()) {
            if (player instanceof ServerPlayer serverPlayer) {
                BuntingPlacement.message(serverPlayer, "sneak");
            }
            return net.minecraft.world.InteractionResult.FAIL;
        }
        // The level's m_7966_ check and the player's m_36204_ check on the clicked position, face
        // and stack must both pass before either selection or placement.
        if (!context.m_43725_().m_7966_(player, context.m_8083_())
                || !player.m_36204_(context.m_8083_(), context.m_43719_(), context.m_43722_())) {
            return net.minecraft.world.InteractionResult.FAIL;
        }
        // Clicking an existing anchor selects it instead of placing a new block against it; the
        // result is built from the level's f_46443_ flag.
        if (context.m_43725_().m_7702_(context.m_8083_()) instanceof BuntingAnchorBlockEntity anchor) {
            if (player instanceof ServerPlayer serverPlayer) {
                BuntingPlacement.select(serverPlayer, anchor);
            }
            return net.minecraft.world.InteractionResult.m_19078_(context.m_43725_().f_46443_);
        }

        // The placement context fixes the target position, which may differ from the clicked one,
        // and the state the block would take there; a null state ends the use.
        BlockPlaceContext placeContext = new BlockPlaceContext(context);
        BlockState state = m_40614_().m_5573_(placeContext);
        if (state == null) {
            return net.minecraft.world.InteractionResult.FAIL;
        }
        // beforePlace sees the target position and the FACING the new anchor would get, so it can
        // refuse before any block exists.
        if (player instanceof ServerPlayer serverPlayer
                && !BuntingPlacement.beforePlace(
                        serverPlayer,
                        placeContext.m_8083_(),
                        state.m_61143_(BuntingAnchorBlock.FACING))) {
            return net.minecraft.world.InteractionResult.FAIL;
        }
        // Only if the superclass reports success and a BuntingAnchorBlockEntity now sits at the
        // placement position is that new anchor selected.
        net.minecraft.world.InteractionResult result = super.m_6225_(context);
        if (result.m_19077_()
                && player instanceof ServerPlayer serverPlayer
                && context.m_43725_().m_7702_(placeContext.m_8083_()) instanceof BuntingAnchorBlockEntity anchor) {
            BuntingPlacement.select(serverPlayer, anchor);
        }
        return result;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // With m_6144_ true, an air use clears the pending placement and reports "cancelled";
        // otherwise the use passes.
        if (player.m_6144_()) {
            if (player instanceof ServerPlayer serverPlayer) {
                BuntingPlacement.cancel(serverPlayer);
                BuntingPlacement.message(serverPlayer, "cancelled");
            }
            return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
        }
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        tooltipComponents.add(Component.m_237115_("tooltip.hauntedhallows.spooky_bunting"));
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
    }
}

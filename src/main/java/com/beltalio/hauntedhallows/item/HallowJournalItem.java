/*
 * Using the journal on the server unlocks it in HallowJournalData for that player, then asks
 * ModNetworking to open it; the client call does neither. The stack is returned unchanged, so the
 * item is not used up, and the result depends on the side.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.journal.HallowJournalData;
import com.beltalio.hauntedhallows.network.ModNetworking;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The Hallow Journal. Using it unlocks the journal for its reader and opens it.
 */
public final class HallowJournalItem extends Item {
    public HallowJournalItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player instanceof ServerPlayer serverPlayer) {
            HallowJournalData.unlock(serverPlayer);
            ModNetworking.openHallowJournal(serverPlayer);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}

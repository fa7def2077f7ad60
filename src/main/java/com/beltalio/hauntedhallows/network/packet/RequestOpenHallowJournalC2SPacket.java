/*
 * Asks the server to open the Hallow Journal for the sending player. The message has no fields, so
 * encode and decode move no bytes. On the main thread the handler ignores a packet without a
 * sender. It opens the journal through ModNetworking only when HallowJournalData reports it
 * unlocked for that player, and sends nothing back otherwise.
 */
package com.beltalio.hauntedhallows.network.packet;

import com.beltalio.hauntedhallows.journal.HallowJournalData;
import com.beltalio.hauntedhallows.network.ModNetworking;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record RequestOpenHallowJournalC2SPacket() {
    public static void encode(RequestOpenHallowJournalC2SPacket message, FriendlyByteBuf buffer) {
    }

    public static RequestOpenHallowJournalC2SPacket decode(FriendlyByteBuf buffer) {
        return new RequestOpenHallowJournalC2SPacket();
    }

    public static void handle(RequestOpenHallowJournalC2SPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            // The unlock is checked here on the server, so a locked journal gets no reply.
            if (HallowJournalData.isUnlocked(player)) {
                ModNetworking.openHallowJournal(player);
            }
        });
        context.setPacketHandled(true);
    }
}

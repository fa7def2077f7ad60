/*
 * Carries a pumpkin carving pattern from client to server, where the matching design is removed
 * from the sender's journal data.
 */
package com.beltalio.hauntedhallows.network.packet;

import com.beltalio.hauntedhallows.block.entity.CarvablePumpkinBlockEntity;
import com.beltalio.hauntedhallows.journal.HallowJournalData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record DeletePumpkinDesignC2SPacket(long[] pattern) {
    /**
     * Runs for both client-built and decoded packets, so the record always holds a clone of the
     * normalized form of whatever it was given.
     */
    public DeletePumpkinDesignC2SPacket {
        pattern = CarvablePumpkinBlockEntity.normalize(pattern).clone();
    }

    public static void encode(DeletePumpkinDesignC2SPacket message, FriendlyByteBuf buffer) {
        buffer.m_130091_(message.pattern());
    }

    public static DeletePumpkinDesignC2SPacket decode(FriendlyByteBuf buffer) {
        // WORD_COUNT is passed to m_130093_ as its bound; the result is normalized again by the
        // constructor.
        return new DeletePumpkinDesignC2SPacket(buffer.m_130093_(new long[0], CarvablePumpkinBlockEntity.WORD_COUNT));
    }

    public static void handle(DeletePumpkinDesignC2SPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            HallowJournalData.removePumpkinDesign(player, message.pattern());
        });
        context.setPacketHandled(true);
    }
}

/*
 * A client request to set a gravestone's two inscription lines. The position and both lines are
 * written and read in the same order, and decode caps each line at
 * GravestoneBlockEntity.MAX_LINE_LENGTH. handle applies the text on the server main thread only if
 * the sender exists, is close enough and the target is a gravestone.
 */
package com.beltalio.hauntedhallows.network.packet;

import com.beltalio.hauntedhallows.block.entity.GravestoneBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record UpdateGravestoneC2SPacket(BlockPos pos, String first, String second) {

    public static void encode(UpdateGravestoneC2SPacket pkt, FriendlyByteBuf buf) {
        buf.m_130064_(pkt.pos);
        buf.m_130070_(pkt.first);
        buf.m_130070_(pkt.second);
    }

    /**
     * The length caps apply while reading, so an over-long line fails the decode before handle
     * ever runs.
     */
    public static UpdateGravestoneC2SPacket decode(FriendlyByteBuf buf) {
        return new UpdateGravestoneC2SPacket(
                buf.m_130135_(),
                buf.m_130136_(GravestoneBlockEntity.MAX_LINE_LENGTH),
                buf.m_130136_(GravestoneBlockEntity.MAX_LINE_LENGTH));
    }

    public static void handle(UpdateGravestoneC2SPacket pkt, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            if (sender == null) return;
            // Reject packets from players far away from the block
            if (sender.m_20183_().m_123331_(pkt.pos) > 64.0) return;

            // Anything other than a gravestone at this position leaves the world unchanged.
            if (sender.m_9236_().m_7702_(pkt.pos) instanceof GravestoneBlockEntity grave) {
                grave.setInscription(pkt.first, pkt.second);
            }
        });
        ctx.setPacketHandled(true);
    }
}

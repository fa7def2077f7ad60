/*
 * Syncs one player's karma score and enabled flag to the client. The UUID, score and flag are
 * written and read in the same order, and handle forwards the whole packet to the client karma
 * code on the main thread.
 */
package com.beltalio.hauntedhallows.network.packet;

import com.beltalio.hauntedhallows.client.ClientKarmaEvents;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public record SyncKarmaS2CPacket(UUID playerId, int score, boolean enabled) {
    public static void encode(SyncKarmaS2CPacket pkt, FriendlyByteBuf buf) {
        buf.m_130077_(pkt.playerId());
        buf.writeInt(pkt.score());
        buf.writeBoolean(pkt.enabled());
    }

    public static SyncKarmaS2CPacket decode(FriendlyByteBuf buf) {
        return new SyncKarmaS2CPacket(buf.m_130259_(), buf.readInt(), buf.readBoolean());
    }

    public static void handle(SyncKarmaS2CPacket pkt, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        // Only play-to-client deliveries are acted on. A packet arriving in any other direction is
        // ignored but still marked handled below.
        if (ctx.getDirection() == NetworkDirection.PLAY_TO_CLIENT) {
            ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientKarmaEvents.accept(pkt)));
        }
        ctx.setPacketHandled(true);
    }
}

/*
 * Tells clients whether the entity with a given id is in bat form. encode writes the id and then
 * the flag, and decode reads them in that order. handle queues the update and, through
 * DistExecutor, runs it only on the client dist, so a dedicated server never touches the client
 * handler.
 */
package com.beltalio.hauntedhallows.network.packet;

import com.beltalio.hauntedhallows.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record SyncBatFormS2CPacket(int entityId, boolean active) {

    public static void encode(SyncBatFormS2CPacket pkt, FriendlyByteBuf buf) {
        buf.m_130130_(pkt.entityId);
        buf.writeBoolean(pkt.active);
    }

    public static SyncBatFormS2CPacket decode(FriendlyByteBuf buf) {
        return new SyncBatFormS2CPacket(buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(SyncBatFormS2CPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        ClientPacketHandler.setBatForm(pkt.entityId(), pkt.active())));
        context.setPacketHandled(true);
    }
}

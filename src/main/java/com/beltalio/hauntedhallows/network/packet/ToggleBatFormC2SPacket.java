/*
 * Asks the server to switch the sender's bat form. It carries no data, so encode writes nothing
 * and decode makes a new instance. The handler runs on the main thread, drops packets with no
 * sending player, and leaves the decision to BatFormManager.requestToggle.
 */
package com.beltalio.hauntedhallows.network.packet;

import com.beltalio.hauntedhallows.vampire.BatFormManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ToggleBatFormC2SPacket() {
    public static void encode(ToggleBatFormC2SPacket message, FriendlyByteBuf buffer) {
    }

    public static ToggleBatFormC2SPacket decode(FriendlyByteBuf buffer) {
        return new ToggleBatFormC2SPacket();
    }

    public static void handle(ToggleBatFormC2SPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            BatFormManager.requestToggle(player);
        });
        context.setPacketHandled(true);
    }
}

/*
 * Carries a request with no body from client to server to activate the spectral armour phase, so
 * encode writes nothing and decode just builds a new instance. The handler queues its work onto
 * the server's main thread and ignores a packet without a sending player. It leaves every check on
 * whether activation is allowed to SpectralArmorAbility.tryActivate.
 */
package com.beltalio.hauntedhallows.network.packet;

import com.beltalio.hauntedhallows.spectral.SpectralArmorAbility;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ActivateSpectralPhaseC2SPacket() {
    public static void encode(ActivateSpectralPhaseC2SPacket message, FriendlyByteBuf buffer) {
    }

    public static ActivateSpectralPhaseC2SPacket decode(FriendlyByteBuf buffer) {
        return new ActivateSpectralPhaseC2SPacket();
    }

    public static void handle(ActivateSpectralPhaseC2SPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            SpectralArmorAbility.tryActivate(player);
        });
        // Marked handled right after queuing, before the queued work has run.
        context.setPacketHandled(true);
    }
}

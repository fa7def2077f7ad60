/*
 * Sends the client a karma sync packet only when a player's score or enabled flag differs from
 * what was last sent. A static map remembers the last snapshot per player; forget and clear drop
 * entries so the next call sends again.
 */
package com.beltalio.hauntedhallows.karma;

import com.beltalio.hauntedhallows.network.ModNetworking;
import com.beltalio.hauntedhallows.network.packet.SyncKarmaS2CPacket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public final class KarmaSync {
    private record Snapshot(int score, boolean enabled) {}

    /**
     * Static and shared by every player.
     */
    private static final Map<UUID, Snapshot> LAST_SENT = new HashMap<>();

    private KarmaSync() {}

    public static void sendIfChanged(ServerPlayer player) {
        Snapshot current = new Snapshot(Karma.score(player), Karma.enabled(player));
        UUID id = player.m_20148_();
        // With no stored snapshot, get returns null and equals is false, so the first call always
        // sends.
        if (current.equals(LAST_SENT.get(id))) return;

        ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new SyncKarmaS2CPacket(id, current.score(), current.enabled()));
        LAST_SENT.put(id, current);
    }

    public static void forget(UUID id) {
        LAST_SENT.remove(id);
    }

    public static void clear() {
        LAST_SENT.clear();
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.server.network.ServerGamePacketListenerImpl: holds only what Haunted Hallows uses.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final List<Packet<?>> sent = new ArrayList<>();
    public ServerGamePacketListenerImpl(ServerPlayer player) {}
    /**
     * Packets are only recorded here, never sent.
     */
    public void m_9829_(Packet<?> packet) { sent.add(packet); }
}

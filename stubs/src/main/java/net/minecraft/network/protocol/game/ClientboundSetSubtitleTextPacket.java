// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket: holds only what Haunted Hallows uses.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

public class ClientboundSetSubtitleTextPacket implements net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> {
    public final Component text;
    public ClientboundSetSubtitleTextPacket(Component text) { this.text = text; }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket: holds only what Haunted Hallows uses.
package net.minecraft.network.protocol.game;

public class ClientboundSetTitlesAnimationPacket implements net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> {
    public final int fadeIn, stay, fadeOut;
    public ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) { this.fadeIn = fadeIn; this.stay = stay; this.fadeOut = fadeOut; }
}

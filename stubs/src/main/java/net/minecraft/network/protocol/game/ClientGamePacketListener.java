// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.game.ClientGamePacketListener: holds only what Haunted Hallows uses.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.game.ClientboundChunksBiomesPacket: holds only what Haunted Hallows uses.
package net.minecraft.network.protocol.game;

import java.util.List;
import net.minecraft.world.level.chunk.LevelChunk;

public class ClientboundChunksBiomesPacket implements net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> {
    public final List<LevelChunk> chunks;
    private ClientboundChunksBiomesPacket(List<LevelChunk> chunks) { this.chunks = chunks; }
    /**
     * Keeps the chunks, while vanilla copies each chunk's biome data instead.
     */
    public static ClientboundChunksBiomesPacket m_274415_(List<LevelChunk> chunks) { return new ClientboundChunksBiomesPacket(List.copyOf(chunks)); }
}

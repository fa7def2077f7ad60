// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerChunkCache: holds only what Haunted Hallows uses.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    private final ServerLevel level;
    public ServerChunkCache(ServerLevel level) { this.level = level; }
    public boolean m_5563_(int x, int z) { return true; }
    public LevelChunk m_7131_(int x, int z) { return level.m_6325_(x, z); }
    public LevelChunk getChunkNow(int x, int z) { return m_7131_(x, z); }
}

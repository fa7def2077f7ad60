// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.ChunkPos: holds only what Haunted Hallows uses.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    public final int f_45578_, f_45579_, x, z;
    public ChunkPos(int x, int z) { f_45578_ = this.x = x; f_45579_ = this.z = z; }
    public ChunkPos(long packed) { this((int) packed, (int) (packed >>> 32)); }
    public ChunkPos(BlockPos pos) { this(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }
    public static long asLong(int x, int z) { return x & 0xFFFFFFFFL | (z & 0xFFFFFFFFL) << 32; }
    public long toLong() { return asLong(x, z); }
    public int m_45604_() { return x << 4; }
    public int m_45605_() { return z << 4; }
    public int getMinBlockX() { return m_45604_(); }
    public int getMinBlockZ() { return m_45605_(); }
    public boolean equals(Object o) { return o instanceof ChunkPos c && c.x == x && c.z == z; }
    public int hashCode() { return 1664525 * x + 1013904223 ^ 1664525 * (z ^ -559038737) + 1013904223; }
    public String toString() { return "[" + x + ", " + z + "]"; }
}

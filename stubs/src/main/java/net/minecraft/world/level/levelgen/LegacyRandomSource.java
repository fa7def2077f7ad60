// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.LegacyRandomSource: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class LegacyRandomSource implements RandomSource {
    private long seed;
    public LegacyRandomSource(long seed) { m_188584_(seed); }
    public void m_188584_(long seed) { this.seed = (seed ^ 0x5DEECE66DL) & 0xFFFFFFFFFFFFL; }
    public int next(int bits) {
        seed = seed * 0x5DEECE66DL + 0xBL & 0xFFFFFFFFFFFFL;
        return (int) (seed >>> 48 - bits);
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.WorldgenRandom: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class WorldgenRandom extends LegacyRandomSource {
    /**
     * Seeds itself from one draw of the source instead of wrapping it as Minecraft does.
     */
    public WorldgenRandom(RandomSource source) { super(source.m_188505_()); }
    public void m_190068_(long seed, int chunkX, int chunkZ) {
        m_188584_(seed);
        long a = m_188505_(), b = m_188505_();
        m_188584_(chunkX * a ^ chunkZ * b ^ seed);
    }
}

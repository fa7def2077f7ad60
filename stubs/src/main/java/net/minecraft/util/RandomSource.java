// Stand-in for Minecraft 1.20.1's net.minecraft.util.RandomSource: holds only what Haunted Hallows uses.
package net.minecraft.util;

import java.util.Random;

/**
 * create() without a seed takes one from a fresh java.util.Random rather than from Minecraft's
 * RandomSupport.
 */
public interface RandomSource {
    int next(int bits);
    void m_188584_(long seed);
    static RandomSource create() { return create(new Random().nextLong()); }
    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            public int next(int bits) { return r.nextInt() >>> (32 - bits); }
            public void m_188584_(long s) { r.setSeed(s); }
        };
    }
    default int m_188503_(int bound) {
        if (bound <= 0) throw new IllegalArgumentException("Bound must be positive");
        if ((bound & -bound) == bound) return (int) ((long) bound * next(31) >> 31);
        int bits, val;
        do { bits = next(31); val = bits % bound; } while (bits - val + (bound - 1) < 0);
        return val;
    }
    default int nextInt(int bound) { return m_188503_(bound); }
    default long m_188505_() { return ((long) next(32) << 32) + next(32); }
    default boolean m_188499_() { return next(1) != 0; }
    default float m_188501_() { return next(24) * 5.9604645E-8F; }
    default double m_188500_() { return (((long) next(26) << 27) + next(27)) * 0x1.0p-53; }
    default double nextDouble() { return m_188500_(); }
    default float nextFloat() { return m_188501_(); }
}

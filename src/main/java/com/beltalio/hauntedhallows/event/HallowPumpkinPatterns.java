/*
 * Holds fixed carving patterns of four longs each and hands out a random one for the pumpkin
 * "Carving" data.
 */
package com.beltalio.hauntedhallows.event;

import net.minecraft.util.RandomSource;

public final class HallowPumpkinPatterns {
    private static final long[][] PATTERNS = {
            {0L, 4610630471089135620L, 743111565061921752L, 1440L},
            {4043106565471862784L, 6919222414802320446L, 4610691984280403970L, 267403260L},
            {-5760702026593730560L, 4331926400115150856L, 1768856778350410782L, 0L},
            {4039196959821529088L, 2008055523433775104L, 9213942481251351518L, 28038616858590L},
            {4051005525725282304L, 17661848729656L, 2301406996402012160L, 16783312L},
            {4340410369274019840L, 270220101821414460L, 2303626359948706752L, 473439288L}
    };

    private HallowPumpkinPatterns() {
    }

    public static long[] randomPattern(RandomSource random) {
        // The index comes from nextInt over the table length, so every row can be chosen.
        // Returning a clone keeps callers from changing the shared table.
        return PATTERNS[random.m_188503_(PATTERNS.length)].clone();
    }
}

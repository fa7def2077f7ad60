/*
 * Places a jukebox holding the Satanic Panic disc at the closest workable spot around a center,
 * trying precomputed offsets nearest-first and stopping at the first one that works.
 */
package com.beltalio.hauntedhallows.world;

import com.beltalio.hauntedhallows.registry.ModMusicDiscs;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;

public final class DemonRitualMusic {
    /**
     * Holds 13 × 7 × 13 = 1183 offsets (x and z from -6 to 6, y from -3 to 3), shared by every
     * call and filled once when the class loads.
     */
    private static final List<BlockPos> OFFSETS = new ArrayList<>();

    static {
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                for (int y = -3; y <= 3; y++) {
                    OFFSETS.add(new BlockPos(x, y, z));
                }
            }
        }

        // Sorts by squared distance so (0,0,0) comes first, then the six offsets at distance 1.
        // The sort is stable, so equal distances keep the x, z, y loop order.
        OFFSETS.sort(Comparator.comparingDouble(pos -> pos.m_123341_() * pos.m_123341_() + pos.m_123342_() * pos.m_123342_() + pos.m_123343_() * pos.m_123343_()));
    }

    public static boolean start(ServerLevel level, BlockPos center) {
        for (BlockPos relative : OFFSETS) {
            BlockPos pos = center.m_121955_(relative);

            // A spot needs itself and the block above to pass these level checks, sit inside the
            // world border, both be air, and rest on a block whose top face is sturdy.
            if (!level.m_46805_(pos) || !level.m_46739_(pos) || !level.m_46739_(pos.m_7494_())) {
                continue;
            }

            if (!level.m_6857_().m_61937_(pos)) {
                continue;
            }

            if (!level.m_8055_(pos).m_60795_() || !level.m_8055_(pos.m_7494_()).m_60795_()) {
                continue;
            }

            if (!level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)) {
                continue;
            }

            // Flag 3 updates neighbours and clients. A refused placement moves on to the next
            // offset.
            if (!level.m_7731_(pos, Blocks.f_50131_.m_49966_(), 3)) {
                continue;
            }

            if (level.m_7702_(pos) instanceof JukeboxBlockEntity jukebox) {
                jukebox.m_6836_(0, new ItemStack(ModMusicDiscs.SATANIC_PANIC.get()));
                jukebox.m_6596_();
                return true;
            }

            // Removes the placed block when no jukebox entity appeared, so a failed spot leaves
            // nothing behind.
            level.m_7471_(pos, false);
        }

        // Reached only after all 1183 offsets fail.
        return false;
    }

    private DemonRitualMusic() {
    }
}

/*
 * Finds the nearest scarecrow decoration within range of a point, scanning only chunks the server
 * already has loaded. nearest returns the point one block above the closest match, or null on a
 * non-server level or when nothing is in range; stillPresent rechecks such a point against the
 * current block.
 */
package com.beltalio.hauntedhallows.entity;

import com.beltalio.hauntedhallows.registry.ModDecorations;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;

public final class CrowScarecrowFear {

	private CrowScarecrowFear() {
	}

	public static Vec3 nearest(Level level, Vec3 origin, double range) {
		if (!(level instanceof ServerLevel server)) {
			return null;
		}

		// Chunk coordinates covering the search range; only already loaded chunks are scanned
		int minX = Mth.m_14107_(origin.f_82479_ - range) >> 4;
		int maxX = Mth.m_14107_(origin.f_82479_ + range) >> 4;
		int minZ = Mth.m_14107_(origin.f_82481_ - range) >> 4;
		int maxZ = Mth.m_14107_(origin.f_82481_ + range) >> 4;
		// Starting at range squared lets only points within range qualify; range 16 gives 256, and
		// <= lets a later equal-distance match replace an earlier one.
		double best = range * range;
		Vec3 nearest = null;

		for (int cx = minX; cx <= maxX; cx++) {
			for (int cz = minZ; cz <= maxZ; cz++) {
				LevelChunk loaded = server.m_7726_().m_7131_(cx, cz);

				if (loaded == null) {
					continue;
				}

				// Block entities whose m_58901_() is true are skipped.
				for (BlockEntity entity : loaded.m_62954_().values()) {
					if (!entity.m_58901_()
						&& entity.m_58900_().m_60713_(ModDecorations.SCARECROW_DECORATION.get())) {
						Vec3 point = Vec3.m_82539_(entity.m_58899_()).m_82520_(0.0D, 1.0D, 0.0D);
						double distance = origin.m_82557_(point);

						if (distance <= best) {
							best = distance;
							nearest = point;
						}
					}
				}
			}
		}

		return nearest;
	}

	/**
	 * m_46805_ is checked first, so the block state is read only when it passes.
	 */
	public static boolean stillPresent(Level level, Vec3 point) {
		BlockPos pos = BlockPos.m_274446_(point);
		return level.m_46805_(pos) && level.m_8055_(pos).m_60713_(ModDecorations.SCARECROW_DECORATION.get());
	}
}

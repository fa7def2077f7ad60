/*
 * Finds the closest allowed portal position by walking square rings of chunks outward from the
 * origin's chunk. For each chunk it asks MaizeMazeStructure whether it is a portal cell and
 * filters the result through the caller's predicate. Search keeps the best candidate and its
 * horizontal squared distance. After each ring the loop stops once no unsearched chunk could be
 * closer, and it returns null if nothing qualifies within 512 rings.
 */
package com.beltalio.hauntedhallows.world;

import com.beltalio.hauntedhallows.worldgen.MaizeMazeStructure;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;

public final class MaizePortalLocator {
    private static final int MAX_RADIUS = 512;

    private MaizePortalLocator() {
    }

    // Searches chunk-by-chunk ring-by-ring so the returned portal is the closest
    // allowed portal cell within the search radius.
    public static BlockPos nearest(long seed, BlockPos origin, Predicate<BlockPos> allowed) {
        // floorDiv maps negative blocks to the correct chunk: x = -1 gives chunk -1, where plain
        // division would give 0.
        int centerChunkX = Math.floorDiv(origin.m_123341_(), 16);
        int centerChunkZ = Math.floorDiv(origin.m_123343_(), 16);
        // Distances are measured from the middle of the origin block.
        double originX = origin.m_123341_() + 0.5D;
        double originZ = origin.m_123343_() + 0.5D;
        Search search = new Search(seed, originX, originZ, allowed);

        for (int radius = 0; radius <= MAX_RADIUS; radius++) {
            // Each ring visits its top and bottom rows in full and its side columns without the
            // corners, so every chunk on the ring is considered exactly once. Radius 0 considers
            // only the center chunk.
            for (int x = -radius; x <= radius; x++) {
                search.consider(centerChunkX + x, centerChunkZ - radius);

                if (radius != 0) {
                    search.consider(centerChunkX + x, centerChunkZ + radius);
                }

                if (x > -radius && x < radius) {
                    search.consider(centerChunkX - radius, centerChunkZ + x);
                    search.consider(centerChunkX + radius, centerChunkZ + x);
                }
            }

            // Every chunk outside the searched square is at least this far away, so
            // the running best cannot be beaten by farther rings.
            double wall = Math.min(Math.min(originX - (centerChunkX - radius) * 16.0D, (centerChunkX + radius + 1) * 16.0D - originX),
                    Math.min(originZ - (centerChunkZ - radius) * 16.0D, (centerChunkZ + radius + 1) * 16.0D - originZ));

            // Example: with the origin at (5, 5) and radius 0, the edges are 0 and 16, so wall =
            // 5.5. A portal at (8, 8) is 3² + 3² = 18 away, and 18 ≤ 30.25, so it returns after
            // the first ring.
            if (search.best != null && search.distanceSquared <= wall * wall) {
                return search.best;
            }
        }

        return null;
    }

    /**
     * Holds the running best. best stays null and distanceSquared stays infinite until some chunk
     * passes both checks.
     */
    private static final class Search {
        final long seed;
        final double x;
        final double z;
        final Predicate<BlockPos> allowed;
        BlockPos best;
        double distanceSquared = Double.POSITIVE_INFINITY;

        Search(long seed, double x, double z, Predicate<BlockPos> allowed) {
            this.seed = seed;
            this.x = x;
            this.z = z;
            this.allowed = allowed;
        }

        void consider(int chunkX, int chunkZ) {
            if (!MaizeMazeStructure.isPortalCell(this.seed, chunkX, chunkZ)) {
                return;
            }

            // Stands for each portal chunk by its center column at Y 4.
            BlockPos pos = new BlockPos(chunkX * 16 + 8, 4, chunkZ * 16 + 8);

            if (!this.allowed.test(pos)) {
                return;
            }

            // Compares horizontal distance only, so the Y of the candidate never matters.
            double candidate = horizontalDistanceSquared(this.x, this.z, pos);

            // Ties go to the first found.
            if (candidate < this.distanceSquared) {
                this.best = pos;
                this.distanceSquared = candidate;
            }
        }
    }

    private static double horizontalDistanceSquared(double x, double z, BlockPos pos) {
        double dx = pos.m_123341_() + 0.5D - x;
        double dz = pos.m_123343_() + 0.5D - z;
        return dx * dx + dz * dz;
    }
}

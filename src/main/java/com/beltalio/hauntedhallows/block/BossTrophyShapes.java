/*
 * Builds one axis-aligned box per trophy kind for each of sixteen floor rotations and each of the
 * four horizontal wall sides, once at class load, and serves them by lookup. The static block
 * fills FLOOR and WALL through build. get then reads the floor table when no wall side is given
 * and the wall table otherwise. scale and lift feed the box maths and are public for other
 * callers.
 */
package com.beltalio.hauntedhallows.block;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Precomputed boss-trophy shapes for each floor rotation and wall side. */
public final class BossTrophyShapes {
    private static final Map<BossTrophyBlock.Kind, VoxelShape[]> FLOOR = new EnumMap<>(BossTrophyBlock.Kind.class);
    private static final Map<BossTrophyBlock.Kind, VoxelShape[]> WALL = new EnumMap<>(BossTrophyBlock.Kind.class);

    /**
     * Werewolf trophies are 25% larger, so their x bounds of -3..3 pixels become -3.75..3.75.
     */
    public static float scale(BossTrophyBlock.Kind kind) {
        return kind == BossTrophyBlock.Kind.WEREWOLF ? 1.25F : 1.0F;
    }

    /**
     * Lift is in block units; build multiplies it by 16, so the werewolf box rises 3.75 pixels.
     */
    public static float lift(BossTrophyBlock.Kind kind) {
        return kind == BossTrophyBlock.Kind.WEREWOLF ? 0.234375F : 0.0F;
    }

    public static VoxelShape get(BossTrophyBlock.Kind kind, int rotation, Direction wallDirection) {
        // rotation & 15 wraps any int into the sixteen floor steps, so 17 uses index 1, built at
        // 22.5 degrees.
        return wallDirection == null ? FLOOR.get(kind)[rotation & 15] : WALL.get(kind)[wallDirection.m_122416_()];
    }

    static {
        for (BossTrophyBlock.Kind kind : BossTrophyBlock.Kind.values()) {
            VoxelShape[] floor = new VoxelShape[16];
            VoxelShape[] wall = new VoxelShape[4];
            for (int i = 0; i < 16; i++) floor[i] = build(kind, i * 22.5, null);
            for (Direction side : Direction.Plane.HORIZONTAL) wall[side.m_122416_()] = build(kind, side.m_122435_(), side);
            FLOOR.put(kind, floor);
            WALL.put(kind, wall);
        }
    }

    private static VoxelShape build(BossTrophyBlock.Kind kind, double degrees, Direction wallDirection) {
        double[] bounds = switch (kind) {
            case VAMPIRE -> new double[]{-4.0, -8.0, -4.0, 4.0, 0.0, 4.0};
            case WEREWOLF -> new double[]{-3.0, -3.0, -2.0, 3.0, 3.0, 2.0};
            case DEMON -> new double[]{-4.5, -9.0, -4.4, 4.5, 0.0, 4.6};
        };
        double radians = Math.toRadians(degrees);
        double cos = Math.cos(radians), sin = Math.sin(radians), scale = scale(kind);
        double tx = 8 - (wallDirection == null ? 0 : wallDirection.m_122429_() * 4.0);
        double tz = 8 - (wallDirection == null ? 0 : wallDirection.m_122431_() * 4.0);
        double minX = Double.POSITIVE_INFINITY, minY = minX, minZ = minX;
        double maxX = Double.NEGATIVE_INFINITY, maxY = maxX, maxZ = maxX;
        // Bits 0, 1 and 2 of i choose min or max on x, y and z for each of the eight corners. y
        // and z are negated, x and z are turned about the vertical axis, and the box enclosing all
        // eight is kept.
        for (int i = 0; i < 8; i++) {
            double x = bounds[(i & 1) == 0 ? 0 : 3] * scale;
            double y = -bounds[(i & 2) == 0 ? 1 : 4] * scale + lift(kind) * 16.0F + (wallDirection == null ? 0.0 : 4.0);
            double z = -bounds[(i & 4) == 0 ? 2 : 5] * scale;
            double rotatedX = x * cos - z * sin + tx;
            double rotatedZ = x * sin + z * cos + tz;
            minX = Math.min(minX, rotatedX); minY = Math.min(minY, y); minZ = Math.min(minZ, rotatedZ);
            maxX = Math.max(maxX, rotatedX); maxY = Math.max(maxY, y); maxZ = Math.max(maxZ, rotatedZ);
        }
        // Pixel coordinates are divided by 16 into block units.
        return Shapes.m_83048_(minX / 16.0, minY / 16.0, minZ / 16.0, maxX / 16.0, maxY / 16.0, maxZ / 16.0);
    }

    private BossTrophyShapes() { }
}

/*
 * Computes bunting rope geometry: where a rope attaches to an anchor, whether a span is allowed,
 * points along the sagging curve, and how many icons hang on it.
 */
package com.beltalio.hauntedhallows.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

/** Shared sagging-rope geometry for bunting spans. */
public final class BuntingCurve {
    public static final double MAX_SPAN = 16;
    public static final int SEGMENTS = 64;

    public static Vec3 attachment(BlockPos pos, Direction facing, boolean right) {
        Direction side = facing.m_122428_();
        // right picks a lateral offset of +0.125 or -0.125 along side, which is added to a 0.375
        // offset against facing.
        double lateral = right ? 0.125 : -0.125;
        return Vec3.m_82512_(pos).m_82520_(
                -facing.m_122429_() * 0.375 + side.m_122429_() * lateral,
                0.0,
                -facing.m_122431_() * 0.375 + side.m_122431_() * lateral);
    }

    public static boolean inRange(Vec3 first, Vec3 second) {
        double horizontal = Math.hypot(second.f_82479_ - first.f_82479_, second.f_82481_ - first.f_82481_);
        return horizontal >= 0.5 && first.m_82554_(second) <= MAX_SPAN;
    }

    public static Vec3 point(Vec3 first, Vec3 second, double progress) {
        double deltaX = second.f_82479_ - first.f_82479_;
        double deltaZ = second.f_82481_ - first.f_82481_;
        double horizontal = Math.hypot(deltaX, deltaZ);
        // Sag grows with the horizontal gap and caps at 1.25 once the gap reaches 15.625; the drop
        // peaks at progress 0.5, so a 10-block gap gives a sag of 0.8 and a midpoint 0.8 below the
        // straight line.
        double sag = Math.min(1.25, horizontal * 0.08);
        return first.m_165921_(second, progress).m_82520_(0.0, -4.0 * sag * progress * (1.0 - progress), 0.0);
    }

    public static int iconCount(Vec3 first, Vec3 second) {
        // About one icon per 0.9 of m_82554_ between the points, clamped to 1..16: 5.0 gives 5,
        // 0.5 gives 1, and 14.4 or more gives 16.
        return Math.max(1, Math.min(16, (int) Math.floor(first.m_82554_(second) / 0.90)));
    }

    private BuntingCurve() {
    }
}

/*
 * Makes a ghost fly away from blocks of the five kinds checked in isRepellent. m_8036_ scans at
 * most every 10th call and stores the nearest match as source. m_8056_ and m_8037_ then push the
 * ghost 6 blocks straight away from it, and m_8045_ keeps the goal running until that block
 * changes or the ghost is 10 blocks off. Only the MOVE flag is claimed.
 */
package com.beltalio.hauntedhallows.entity.ai;

import com.beltalio.hauntedhallows.entity.AbstractGhostEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class AvoidSoulLightGoal extends Goal {
    private final AbstractGhostEntity ghost;

    private BlockPos source;
    /**
     * Counts down across m_8036_ calls; because it starts at 0, the first call scans at once.
     */
    private int scanDelay;

    public AvoidSoulLightGoal(AbstractGhostEntity ghost) {
        this.ghost = ghost;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Pre-decrement: after a scan sets 10, the next nine calls return early and the tenth
        // scans again.
        if (--this.scanDelay > 0) return false;
        this.scanDelay = 10;

        BlockPos center = this.ghost.m_20183_();
        BlockPos nearest = null;
        // The box spans 17 × 9 × 17 = 2601 positions. The limit of 64 is 8 squared, and when two
        // blocks are equally near, the first one found wins.
        double nearestDist = 8 * 8;

        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-8, -4, -8),
                center.m_7918_(8, 4, 8))) {
            if (!isRepellent(this.ghost.m_9236_().m_8055_(pos))) continue;
            double d = pos.m_123331_(center);
            if (d < nearestDist) {
                nearestDist = d;
                nearest = pos.m_7949_();
            }
        }

        this.source = nearest;
        return this.source != null;
    }

    @Override
    public boolean m_8045_() {
        // The stop threshold of 100 is 10 squared, wider than the 8-block scan radius, so the
        // ghost keeps fleeing a little past the range that triggered it.
        return this.source != null
                && isRepellent(this.ghost.m_9236_().m_8055_(this.source))
            && this.ghost.m_20238_(Vec3.m_82512_(this.source)) < 100.0D;
    }

    @Override
    public void m_8056_() {
        moveAway();
    }

    @Override
    public void m_8037_() {
        // Issues a new flee target only when m_24995_ is false, so an active move request is not
        // replaced every tick.
        if (this.ghost.m_21566_().m_24995_()) return;
        moveAway();
    }

    @Override
    public void m_8041_() {
        this.source = null;
    }

    private void moveAway() {
        if (this.source == null) return;
        Vec3 away = this.ghost.m_20182_().m_82546_(Vec3.m_82512_(this.source));
        // Falls back to +X when the ghost sits exactly at the source point, where the offset has
        // no direction.
        if (away.m_82556_() < 1.0E-4) away = new Vec3(1.0, 0.0, 0.0);
        Vec3 dest = this.ghost.m_20182_().m_82549_(away.m_82541_().m_82490_(6.0));
        this.ghost.m_21566_().m_6849_(dest.f_82479_, dest.f_82480_, dest.f_82481_, 1.3);
    }

    private static boolean isRepellent(BlockState state) {
        return state.m_60713_(Blocks.f_50139_)
                || state.m_60713_(Blocks.f_50140_)
                || state.m_60713_(Blocks.f_50682_)
                || state.m_60713_(Blocks.f_50684_)
                || state.m_60713_(Blocks.f_50084_);
    }
}

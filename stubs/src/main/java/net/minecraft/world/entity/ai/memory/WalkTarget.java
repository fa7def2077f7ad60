// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.memory.WalkTarget: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.behavior.PositionTracker;
import net.minecraft.world.phys.Vec3;

public class WalkTarget {
    private final PositionTracker target;
    private final float speedModifier;
    private final int closeEnoughDist;
    public WalkTarget(PositionTracker target, float speedModifier, int closeEnoughDist) { this.target = target; this.speedModifier = speedModifier; this.closeEnoughDist = closeEnoughDist; }
    public WalkTarget(BlockPos pos, float speedModifier, int closeEnoughDist) { this(() -> Vec3.m_82512_(pos), speedModifier, closeEnoughDist); }
    /**
     * Keeps the exact point, while Minecraft snaps it to the containing block's center.
     */
    public WalkTarget(Vec3 pos, float speedModifier, int closeEnoughDist) { this(() -> pos, speedModifier, closeEnoughDist); }
    public PositionTracker m_26420_() { return target; }
    public float m_26421_() { return speedModifier; }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.WrappedGoal: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.goal;

import java.util.Collections;

/**
 * Equality is by identity here; Minecraft's wrappers compare their goals.
 */
public class WrappedGoal {
    final Goal goal;
    final int priority;
    boolean running;
    WrappedGoal(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    public Goal m_26015_() { return goal; }
    boolean conflicts(WrappedGoal other) { return other != this && other.running && !Collections.disjoint(goal.m_7684_(), other.goal.m_7684_()); }
    void start() { running = true; goal.m_8056_(); }
    void stop() { running = false; goal.m_8041_(); }
}

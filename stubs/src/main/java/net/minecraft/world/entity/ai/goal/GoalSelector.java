// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.GoalSelector: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();
    public void m_25352_(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }
    public Set<WrappedGoal> m_148105_() { return goals; }
    public void tick() {
        for (WrappedGoal g : List.copyOf(goals)) if (g.running && !g.goal.m_8045_()) g.stop();
        for (WrappedGoal g : List.copyOf(goals)) {
            if (g.running || goals.stream().anyMatch(o -> g.conflicts(o) && o.priority <= g.priority) || !g.goal.m_8036_()) continue;
            goals.stream().filter(g::conflicts).forEach(WrappedGoal::stop);
            g.start();
        }
        // Every running goal ticks each call; Minecraft ticks most on alternate ticks.
        for (WrappedGoal g : List.copyOf(goals)) if (g.running) g.goal.m_8037_();
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private double x, y, z;
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) { this.mob = mob; this.speed = speed; m_7021_(EnumSet.of(Flag.MOVE)); }
    public boolean m_8036_() {
        if (mob.m_5448_() != null || mob.m_217043_().m_188503_(120) != 0) return false;
        // Any offset within 10 blocks is taken, water or not, unlike Minecraft's land search.
        x = mob.m_20185_() + mob.m_217043_().m_188503_(21) - 10; y = mob.m_20186_(); z = mob.m_20189_() + mob.m_217043_().m_188503_(21) - 10;
        return true;
    }
    public boolean m_8045_() { return !mob.m_21573_().m_26571_(); }
    public void m_8056_() { mob.m_21573_().m_26519_(x, y, z, speed); }
    public void m_8041_() { mob.m_21573_().m_26573_(); }
}

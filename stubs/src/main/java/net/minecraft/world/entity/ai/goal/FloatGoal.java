// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.FloatGoal: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;
    public FloatGoal(Mob mob) { this.mob = mob; m_7021_(EnumSet.of(Flag.JUMP)); }
    public boolean m_8036_() { return mob.m_20072_(); }
    public boolean m_183429_() { return true; }
    public void m_8037_() { if (mob.m_217043_().m_188501_() < 0.8F) mob.m_20256_(mob.m_20184_().m_82520_(0.0, 0.04, 0.0)); }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private int timestamp;
    /**
     * The class list is ignored, unlike Minecraft's attacker exclusion.
     */
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) { super(mob, true); }
    public boolean m_8036_() { LivingEntity last = mob.m_21188_(); return mob.m_21213_() != timestamp && last != null && last.m_6084_(); }
    public void m_8056_() { mob.m_6710_(mob.m_21188_()); timestamp = mob.m_21213_(); }
}

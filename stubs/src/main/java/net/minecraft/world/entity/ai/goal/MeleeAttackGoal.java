// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.MeleeAttackGoal: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private final boolean followEvenIfNotSeen;
    private int cooldown;
    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followEvenIfNotSeen) {
        this.mob = mob; this.speed = speed; this.followEvenIfNotSeen = followEvenIfNotSeen;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }
    /**
     * Unlike Minecraft, no path to the target is needed to start.
     */
    public boolean m_8036_() { LivingEntity t = mob.m_5448_(); return t != null && t.m_6084_(); }
    public boolean m_8045_() { return m_8036_() && (followEvenIfNotSeen || !mob.m_21573_().m_26571_()); }
    public void m_8056_() { mob.m_21573_().m_5624_(mob.m_5448_(), speed); cooldown = 0; }
    public void m_8041_() { mob.m_21573_().m_26573_(); }
    public boolean m_183429_() { return true; }
    public void m_8037_() {
        LivingEntity t = mob.m_5448_();
        if (t == null) return;
        mob.m_21563_().m_24960_(t, 30.0F, 30.0F);
        mob.m_21573_().m_5624_(t, speed);
        if (cooldown > 0) cooldown--;
        // There is no arm swing here, while Minecraft swings the main hand before each hit.
        if (cooldown == 0 && mob.m_20280_(t) <= m_6639_(t)) { cooldown = 20; mob.m_7327_(t); }
    }
    protected double m_6639_(LivingEntity target) { return mob.m_20205_() * 2.0F * mob.m_20205_() * 2.0F + target.m_20205_(); }
}

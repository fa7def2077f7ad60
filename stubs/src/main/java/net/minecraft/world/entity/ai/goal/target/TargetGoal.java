// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.target.TargetGoal: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    protected TargetGoal(Mob mob, boolean mustSee) { this.mob = mob; this.mustSee = mustSee; m_7021_(EnumSet.of(Flag.TARGET)); }
    protected double followDistance() { return mob.m_21133_(Attributes.f_22277_); }
    /**
     * Allies stay valid here; Minecraft's check rejects them.
     */
    protected boolean valid(LivingEntity t) {
        return t != null && t != mob && t.m_6084_() && t.m_9236_() == mob.m_9236_() && mob.m_20280_(t) <= followDistance() * followDistance()
            && !(t instanceof Player p && (p.m_5833_() || p.m_7500_())) && (!mustSee || mob.m_142582_(t));
    }
    /**
     * Losing sight drops the target at once, while Minecraft waits 60 ticks.
     */
    public boolean m_8045_() { return valid(mob.m_5448_()); }
    public void m_8041_() { mob.m_6710_(null); }
}

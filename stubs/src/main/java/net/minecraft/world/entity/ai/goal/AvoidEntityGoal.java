// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.AvoidEntityGoal: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    private final PathfinderMob mob;
    private final Class<T> avoidClass;
    private final float maxDist;
    private final double walkSpeed, sprintSpeed;
    private final Predicate<LivingEntity> avoidPredicate;
    protected T f_25016_;
    private Vec3 away;
    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed, Predicate<LivingEntity> avoidPredicate) {
        this.mob = mob; this.avoidClass = avoidClass; this.maxDist = maxDist; this.walkSpeed = walkSpeed; this.sprintSpeed = sprintSpeed; this.avoidPredicate = avoidPredicate;
        m_7021_(EnumSet.of(Flag.MOVE));
    }
    public boolean m_8036_() {
        f_25016_ = mob.m_9236_().m_6443_(avoidClass, mob.m_20191_().m_82400_(maxDist), e -> e != mob && e.m_6084_() && avoidPredicate.test(e) && mob.m_142582_(e))
            .stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        if (f_25016_ == null) return false;
        away = DefaultRandomPos.m_148407_(mob, 16, 7, f_25016_.m_20182_());
        // No path is built here, while Minecraft also needs a path to the spot.
        return away != null && f_25016_.m_20238_(away) > f_25016_.m_20280_(mob);
    }
    public boolean m_8045_() { return !mob.m_21573_().m_26571_(); }
    public void m_8056_() { mob.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, walkSpeed); }
    public void m_8041_() { f_25016_ = null; }
    public void m_8037_() { if (f_25016_ != null && mob.m_20280_(f_25016_) < 49.0) mob.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, sprintSpeed); }
}

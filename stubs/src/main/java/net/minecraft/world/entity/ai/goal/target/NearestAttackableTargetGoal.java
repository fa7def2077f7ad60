// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private final int interval;
    private final Predicate<LivingEntity> selector;
    private LivingEntity target;
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) { this(mob, targetType, 10, mustSee, false, null); }
    /**
     * mustReach is ignored, unlike Minecraft.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int interval, boolean mustSee, boolean mustReach, @Nullable Predicate<LivingEntity> selector) {
        super(mob, mustSee); this.targetType = targetType; this.interval = interval; this.selector = selector;
    }
    public boolean m_8036_() {
        if (interval > 0 && mob.m_217043_().m_188503_(interval) != 0) return false;
        // The box grows by follow range vertically, while Minecraft's grows 4 blocks.
        target = mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82400_(followDistance()), e -> valid(e) && (selector == null || selector.test(e)))
            .stream().<LivingEntity>map(e -> e).min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return target != null;
    }
    public void m_8056_() { mob.m_6710_(target); }
}

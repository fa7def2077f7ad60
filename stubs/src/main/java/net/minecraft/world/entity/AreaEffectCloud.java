// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.AreaEffectCloud: a lingering potion's cloud, only as far as the start uses it.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class AreaEffectCloud extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private final Map<Entity, Integer> reapplyAt = new HashMap<>();
    private float radius = 3.0F;
    private final int duration = 600, waitTime = 10;
    private Entity owner;
    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) { super(type, level); }
    public AreaEffectCloud(Level level, double x, double y, double z, Entity owner, List<MobEffectInstance> effects) {
        this(EntityType.AREA_EFFECT_CLOUD, level);
        m_6034_(x, y, z);
        this.owner = owner;
        this.effects.addAll(effects);
    }
    /** after a short wait, every 5 ticks: each living entity inside that it hasn't touched for a second gets the effects at a quarter of their duration; the cloud shrinks as it lasts and as it is used */
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_ || f_19797_ < waitTime) return;
        radius -= 3.0F / duration;
        if (f_19797_ >= waitTime + duration || radius < 0.5F) { m_146870_(); return; }
        if (f_19797_ % 5 != 0) return;
        reapplyAt.values().removeIf(tick -> f_19797_ >= tick);
        AABB area = new AABB(m_20185_() - radius, m_20186_(), m_20189_() - radius, m_20185_() + radius, m_20186_() + 0.5, m_20189_() + radius);
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, area, LivingEntity::m_6084_)) {
            double dx = e.m_20185_() - m_20185_(), dz = e.m_20189_() - m_20189_();
            if (reapplyAt.containsKey(e) || dx * dx + dz * dz > radius * radius) continue;
            reapplyAt.put(e, f_19797_ + 20);
            // The real cloud applies instant effects at once; here every effect is added at a
            // quarter of its duration.
            for (MobEffectInstance effect : effects) e.m_147207_(new MobEffectInstance(effect.m_19544_(), effect.m_19557_() / 4, effect.m_19564_(), effect.m_19571_(), effect.m_19572_()), owner);
            if ((radius -= 0.5F) <= 0.5F) { m_146870_(); return; }
        }
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.ThrownPotion: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class ThrownPotion extends Projectile {
    private ItemStack item = ItemStack.f_41583_;
    public ThrownPotion(EntityType<? extends ThrownPotion> type, Level level) { super(type, level); }
    public ThrownPotion(Level level, double x, double y, double z) { this(EntityType.f_20486_, level); m_6034_(x, y, z); }
    public ThrownPotion(Level level, LivingEntity shooter) { this(EntityType.f_20486_, level); m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_()); m_5602_(shooter); }
    public void m_37446_(ItemStack stack) { item = stack.m_41777_(); }
    public void m_8119_() { m_20256_(m_20184_().m_82520_(0, -0.05, 0)); super.m_8119_(); }
    protected void m_5790_(EntityHitResult result) { onHitBlock(); }
    protected void onHitBlock() {
        if (item.m_150930_(net.minecraft.world.item.Items.f_42739_)) { // a lingering potion leaves its cloud
            if (!m_9236_().f_46443_) m_9236_().m_7967_(new net.minecraft.world.entity.AreaEffectCloud(m_9236_(), m_20185_(), m_20186_(), m_20189_(), m_19749_(), PotionUtils.m_43547_(item)));
            m_146870_();
            return;
        }
        // Box spans 4 blocks vertically; Minecraft's spans 2 and gives a direct hit full strength.
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(4.0), LivingEntity::m_6084_)) {
            double d = m_20280_(e);
            if (d >= 16.0) continue;
            double scale = 1.0 - Math.sqrt(d) / 4.0;
            for (MobEffectInstance effect : PotionUtils.m_43547_(item)) {
                int duration = (int) (scale * effect.m_19557_() + 0.5);
                // Instant effects last 1 tick, so they never pass this check; Minecraft applies
                // them at once.
                if (duration > 20) e.m_147207_(new MobEffectInstance(effect.m_19544_(), duration, effect.m_19564_(), effect.m_19571_(), effect.m_19572_()), m_19749_());
            }
        }
        m_146870_();
    }
}

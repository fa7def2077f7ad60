// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.AbstractArrow: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;
    private int knockback;
    private boolean critArrow;
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
    }
    protected abstract ItemStack m_7941_();
    public double m_36789_() { return baseDamage; }
    public int m_150123_() { return knockback; }
    public boolean m_36792_() { return critArrow; }
    protected void m_7761_(LivingEntity target) {}
    // an arrow hits for its speed times its damage, and bounces back off what it cannot hurt
    protected void m_5790_(net.minecraft.world.phys.EntityHitResult result) {
        // Unlike Minecraft, crits, knockback and burning arrows add nothing here.
        if (result.m_82443_().m_6469_(m_269291_().arrow(this, m_19749_()), (float) Math.ceil(m_20184_().m_82553_() * baseDamage))) m_146870_();
        else m_20256_(m_20184_().m_82490_(-0.1));
    }
    protected void onHitBlock() { m_20256_(new Vec3(0, 0, 0)); m_20242_(true); }
    /**
     * Only gravity acts here; Minecraft also scales the velocity by 0.99 each tick in air.
     */
    public void m_8119_() { super.m_8119_(); if (!m_20068_()) m_20256_(m_20184_().m_82520_(0, -0.05, 0)); }
}

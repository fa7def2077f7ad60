// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.Projectile: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;
    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }
    @Nullable public Entity m_19749_() { return owner; }
    public void m_5602_(@Nullable Entity owner) { this.owner = owner; }
    protected void m_5790_(EntityHitResult result) {}
    /**
     * Removes the projectile; Minecraft's onHitBlock takes the hit result and leaves removal to
     * subclasses.
     */
    protected void onHitBlock() { m_146870_(); }
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 v = new Vec3(x, y, z).m_82541_().m_82520_((f_19796_.m_188500_() - f_19796_.m_188500_()) * 0.0172275 * inaccuracy, (f_19796_.m_188500_() - f_19796_.m_188500_()) * 0.0172275 * inaccuracy, (f_19796_.m_188500_() - f_19796_.m_188500_()) * 0.0172275 * inaccuracy).m_82490_(velocity);
        m_20256_(v);
        m_146922_((float) Math.toDegrees(Math.atan2(v.f_82479_, v.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(v.f_82480_, Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_))));
    }
    public void m_37251_(Entity shooter, float xRot, float yRot, float zOffset, float velocity, float inaccuracy) {
        double r = Math.PI / 180.0;
        m_6686_(-Math.sin(yRot * r) * Math.cos(xRot * r), -Math.sin((xRot + zOffset) * r), Math.cos(yRot * r) * Math.cos(xRot * r), velocity, inaccuracy);
        Vec3 m = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(m.f_82479_, shooter.m_20096_() ? 0.0 : m.f_82480_, m.f_82481_));
    }
    /**
     * Minecraft's Projectile tick moves nothing and leaves hits to subclasses; this one, on the
     * server, hits each living non-owner in the swept box and stops at a non-air block.
     */
    public void m_8119_() {
        super.m_8119_();
        Vec3 v = m_20184_();
        if (!m_9236_().f_46443_) {
            for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82369_(v).m_82400_(0.3), e -> e != owner && e.m_6084_())) {
                m_5790_(new EntityHitResult(e));
                if (m_213877_()) return;
            }
            v = m_20184_(); // a hit may have sent it back
            if (!m_9236_().m_8055_(BlockPos.m_274561_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_)).m_60795_()) { onHitBlock(); return; }
        }
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
    }
}

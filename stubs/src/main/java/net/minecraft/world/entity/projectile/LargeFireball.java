// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.LargeFireball: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class LargeFireball extends Projectile {
    private final int explosionPower;
    public LargeFireball(Level level, LivingEntity shooter, double dx, double dy, double dz, int explosionPower) {
        super(EntityType.f_20463_, level);
        this.explosionPower = explosionPower;
        m_5602_(shooter);
        m_6034_(shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_());
        m_20256_(new Vec3(dx, dy, dz).m_82541_());
    }
    /**
     * Damage scales with explosion power and nothing explodes; Minecraft's hit deals a flat 6,
     * then explodes.
     */
    protected void m_5790_(EntityHitResult result) { result.m_82443_().m_6469_(m_269291_().fireball(this, m_19749_()), 6.0F * explosionPower); m_146870_(); }
}

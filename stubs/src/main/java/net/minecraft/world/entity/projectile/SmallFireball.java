// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.SmallFireball: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A block hit only removes it; Minecraft's small fireball may also set fire there.
 */
public class SmallFireball extends Projectile {
    public SmallFireball(Level level, LivingEntity shooter, double dx, double dy, double dz) {
        super(EntityType.f_20527_, level);
        m_5602_(shooter);
        m_6034_(shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_());
        m_20256_(new Vec3(dx, dy, dz).m_82541_());
    }
    protected void m_5790_(EntityHitResult result) { Entity t = result.m_82443_(); t.m_20254_(5); t.m_6469_(m_269291_().fireball(this, m_19749_()), 5.0F); m_146870_(); }
}

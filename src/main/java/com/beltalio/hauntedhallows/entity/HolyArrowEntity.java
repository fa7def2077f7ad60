/*
 * An arrow projectile whose entity hits are handled here and deal damage of the registered HOLY
 * type. On the server, damage is the arrow's speed times m_36789_, with an extra random amount
 * when m_36792_ is set. The source names the arrow and, when there is one, its owner. A hit that
 * is accepted applies knockback and the post-hit calls, spawns particles and a sound, then removes
 * the arrow. A rejected hit turns the arrow around at a tenth of its speed.
 */
package com.beltalio.hauntedhallows.entity;

import com.beltalio.hauntedhallows.registry.ModDamageTypes;
import com.beltalio.hauntedhallows.registry.ModEntities;
import com.beltalio.hauntedhallows.registry.ModItems;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class HolyArrowEntity extends AbstractArrow {
    public HolyArrowEntity(EntityType<? extends HolyArrowEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Constructor for firing: uses the registered HOLY_ARROW type and passes the shooter to
     * AbstractArrow.
     */
    public HolyArrowEntity(Level level, LivingEntity shooter) {
        super(ModEntities.HOLY_ARROW.get(), shooter, level);
    }

    @Override
    protected ItemStack m_7941_() {
        // Each call builds a new stack of one holy arrow.
        return new ItemStack(ModItems.HOLY_ARROW.get());
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // Stops when f_46443_ is set, which keeps the ServerLevel cast further down from running
        // on that side.
        if (m_9236_().f_46443_) return;

        Entity target = result.m_82443_();
        Entity owner = m_19749_();

        // Example: speed 3.0 times m_36789_ 2.0 gives 6.0. The value is bounded between 0 and
        // Integer.MAX_VALUE before m_14165_ makes it an int, so very large products stay in range.
        int damage = Mth.m_14165_(Mth.m_14008_(m_20184_().m_82553_() * m_36789_(), 0.0D, Integer.MAX_VALUE));

        if (m_36792_()) {
            // The bound passed is damage / 2 + 2, for example 5 for damage 6; the +2 keeps the
            // bound positive even when damage is 0.
            damage += f_19796_.m_188503_(damage / 2 + 2);
        }

        // Looked up by the HOLY key in the level's registry on every hit.
        Holder.Reference<DamageType> type = m_9236_().m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(ModDamageTypes.HOLY);

        // Without an owner the arrow alone is the source; otherwise the owner is also recorded as
        // the causing entity.
        DamageSource source = owner == null
                ? new DamageSource(type, this)
                : new DamageSource(type, this, owner);

        // Knockback, effects and removal follow only when the target accepts the damage.
        if (target.m_6469_(source, damage)) {

            if (target instanceof LivingEntity living) {

                int knockback = m_150123_();
                if (knockback > 0) {
                    // The push follows the arrow's horizontal direction: with knockback 2 it is
                    // 1.2 along that direction and 0.1 upward.
                    Vec3 horizontal = new Vec3(m_20184_().f_82479_, 0.0D, m_20184_().f_82481_).m_82541_();
                    living.m_5997_(horizontal.f_82479_ * knockback * 0.6D, 0.1D, horizontal.f_82481_ * knockback * 0.6D);
                }

                m_7761_(living);

                if (owner instanceof LivingEntity attacker) {
                    m_19970_(attacker, living);
                }
            }

            ServerLevel serverLevel = (ServerLevel) m_9236_();
            // Particles are centered at half the target's height.
            serverLevel.m_8767_(
                    ParticleTypes.f_123810_,
                    target.m_20185_(),
                    target.m_20186_() + target.m_20206_() * 0.5D,
                    target.m_20189_(),
                    8,
                    0.2D,
                    0.3D,
                    0.2D,
                    0.02D
            );

            m_5496_(SoundEvents.f_11685_, 1F, 1F);

            m_146870_();

        } else {
            // A rejected hit reverses the velocity and scales it to a tenth. The current yaw and
            // f_19859_ are both turned by 180 so they stay in step.
            m_20256_(m_20184_().m_82490_(-0.1D));
            m_146922_(m_146908_() + 180F);
            f_19859_ += 180F;
        }
    }
}

/*
 * Keeps a short-lived apparition aimed at one player and removes it as soon as any presence check
 * fails. setTargetPlayer stores the player's UUID and turns the entity toward them. Each
 * server-side m_8119_ call then re-checks, in order, that the Hallow Night is active and
 * encounters are enabled, that the target resolves and passes its checks, and then the lifetime
 * and distance limits and the stare count. Any hit through m_6469_ drops the eyewear item. Every
 * exit goes through vanish, which plays particles and a sound once before removal.
 */
package com.beltalio.hauntedhallows.entity;

import com.beltalio.hauntedhallows.event.HallowNightManager;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.world.HallowNightSavedData;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Apparition that keeps facing one player and vanishes when stared at, approached, hit or after a time limit.
 */
public final class HerobrineApparitionEntity extends PathfinderMob {
    /**
     * Counted in m_8119_ calls on the server, and only after all the presence checks above it have
     * passed.
     */
    private static final int MAX_LIFETIME = 300;
    /**
     * Calls must be consecutive, because any call without a look resets the count to zero.
     */
    private static final int REQUIRED_STARE_TICKS = 10;
    /**
     * Kept squared so it can be compared with m_20280_ directly: a target 9 blocks away gives 81
     * <= 100 and ends the apparition.
     */
    private static final double VANISH_DISTANCE_SQR = 10.0 * 10.0;

    /**
     * Null until setTargetPlayer runs, so an apparition spawned without it vanishes on its first
     * server-side check.
     */
    @Nullable
    private UUID targetPlayerId;
    private int lifetime;
    private int stareTicks;

    public HerobrineApparitionEntity(EntityType<? extends HerobrineApparitionEntity> type, Level level) {
        super(type, level);
        m_20242_(true);
        m_20225_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    /**
     * Empty and without a super call, so no goals are registered and only m_8119_ changes the
     * rotation.
     */
    @Override
    protected void m_8099_() {}

    /**
     * Rotates at once so the entity already faces the player before its first update.
     */
    public void setTargetPlayer(ServerPlayer player) {
        this.targetPlayerId = player.m_20148_();
        facePlayer(player);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_20256_(Vec3.f_82478_);

        // Returning when f_46443_ is set keeps the ServerLevel cast below from running on that
        // side.
        if (m_9236_().f_46443_) {
            return;
        }

        ServerLevel serverLevel = (ServerLevel) m_9236_();
        // Checked before the target, so a night ending or encounters being switched off removes
        // every apparition whatever its player.
        if (!HallowNightManager.isActive(serverLevel)
                || !HallowNightSavedData.get(serverLevel).areHerobrineEncountersEnabled()) {
            vanish();
            return;
        }

        if (targetPlayerId == null) {
            vanish();
            return;
        }

        // Resolved from the stored UUID on every call rather than held as a reference; a null
        // result, a failed m_6084_ or m_5833_ check or a different level all end the apparition.
        ServerPlayer target = serverLevel.m_7654_().m_6846_().m_11259_(targetPlayerId);
        if (target == null || !target.m_6084_() || target.m_5833_() || target.m_9236_() != serverLevel) {
            vanish();
            return;
        }

        // Incremented before the limit test, so with MAX_LIFETIME at 300 the 300th passing call
        // vanishes.
        lifetime++;
        if (lifetime >= MAX_LIFETIME || m_20280_(target) <= VANISH_DISTANCE_SQR) {
            vanish();
            return;
        }

        facePlayer(target);
        // Only unbroken runs count: 9 looking calls followed by one looking away reset to 0, while
        // 10 in a row vanish.
        if (isPlayerLooking(target)) {
            stareTicks++;
            if (stareTicks >= REQUIRED_STARE_TICKS) {
                vanish();
            }
        } else {
            stareTicks = 0;
        }
    }

    /**
     * True only when the view direction is within a narrow cone around the apparition and the
     * player's m_142582_ check also passes.
     */
    private boolean isPlayerLooking(ServerPlayer player) {
        Vec3 look = player.m_20252_(1.0F).m_82541_();
        // Direction from the player's m_146892_ point to this entity's m_20188_ height, normalized
        // so its dot product with the normalized look vector is the cosine of the angle between
        // them.
        Vec3 toHerobrine = new Vec3(m_20185_(), m_20188_(), m_20189_()).m_82546_(player.m_146892_()).m_82541_();
        double dot = look.m_82526_(toHerobrine);
        // 0.99 is the cosine of about 8.1 degrees, so the gaze must fall within roughly that
        // angle.
        return dot > 0.99 && player.m_142582_(this);
    }

    /**
     * Yaw comes from the horizontal offset and pitch from the vertical offset against the
     * horizontal distance, both converted from radians by 180/PI. The yaw is written to three
     * rotation fields so they agree.
     */
    private void facePlayer(ServerPlayer player) {
        double dx = player.m_20185_() - m_20185_();
        double dz = player.m_20189_() - m_20189_();
        double dy = player.m_20188_() - m_20188_();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0F / Math.PI)) - 90.0F;
        // Negated, so a player above the apparition (dy > 0) gives a negative pitch.
        float pitch = (float) -(Mth.m_14136_(dy, horizontalDistance) * (180.0F / Math.PI));

        m_146922_(yaw);
        m_5616_(yaw);
        this.f_20883_ = yaw;
        m_146926_(pitch);
    }

    /**
     * Public so other code can dismiss the apparition. It does nothing outside a ServerLevel or
     * once m_213877_ is true, so repeated calls do not replay the effects.
     */
    public void vanish() {
        if (!(m_9236_() instanceof ServerLevel serverLevel) || m_213877_()) {
            return;
        }

        serverLevel.m_8767_(ParticleTypes.f_123755_, m_20185_(), m_20186_() + 0.9, m_20189_(), 8, 0.3, 0.7, 0.3, 0.01);
        serverLevel.m_5594_(null, m_20183_(), SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT, 0.30F, 0.65F);
        m_146870_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Every hit on the server, of any source or amount, drops one eyewear item and dismisses
        // the apparition; true is returned on both sides.
        if (!m_9236_().f_46443_) {
            m_19998_(ModItems.HEROBRINE_EYEWEAR.get());
            vanish();
        }
        return true;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    public boolean m_142391_() {
        return false;
    }
}

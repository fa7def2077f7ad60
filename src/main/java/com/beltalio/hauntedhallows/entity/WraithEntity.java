/*
 * Defines a wraith mob on top of AbstractGhostEntity, with six attribute values layered over the
 * ghost defaults, a 24-tick attack interval, an extra player-targeting goal and a melee hit that
 * also applies two timed effects. Its chase goal is a state machine held in the nested goal's
 * fields. It circles the target at radius 7, rushes at the target's middle, strikes at most once
 * per rush, then flies 8 blocks away to 2 above the target's middle before circling again. Each
 * tick runs only the current phase's handler, and the begin methods switch the phase and reset its
 * timer.
 */
package com.beltalio.hauntedhallows.entity;

import java.util.EnumSet;

import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class WraithEntity extends AbstractGhostEntity {
    public WraithEntity(final EntityType<? extends WraithEntity> type, final Level level) {
        super(type, level);
    }

    /**
     * Builds on createGhostAttributes and adds six values through chained m_22268_ calls. The
     * f_22280_ value of 0.28 is the same attribute that GhostMoveControl multiplies into its
     * per-tick acceleration.
     */
    public static AttributeSupplier.Builder createWraithAttributes() {
        return AbstractGhostEntity.createGhostAttributes()
                .m_22268_(Attributes.f_22276_, 16.0D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22280_, 0.28D)
                .m_22268_(Attributes.f_22278_, 0.0D);
    }

    @Override
    protected int getAttackInterval() {
        // The goal copies this into attackCooldown on every strike attempt, so no further strike
        // can happen until 24 goal ticks have counted down.
        return 24;
    }

    @Override
    protected Goal createChaseGoal() {
        return new WraithAttackGoal(this);
    }

    @Override
    protected void m_8099_() {
        // Calls super first so the ghost's base goals stay in place, then adds a Player-targeting
        // NearestAttackableTargetGoal at priority 1 to f_21346_. The chase goal below stays idle
        // until m_5448_ returns a live target.
        super.m_8099_();
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    @Override
    public boolean m_7327_(final Entity target) {
        boolean hit = super.m_7327_(target);
        // Effects are added only when the super call reports a hit and the target is a
        // LivingEntity. They last 40 and 80 ticks at amplifier 0.
        if (hit && target instanceof LivingEntity living) {
            living.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 40, 0));
            living.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 0));
        }
        return hit;
    }

    /**
     * Claims MOVE and LOOK, and both starts and continues exactly while m_5448_ is non-null and
     * its m_6084_ is true.
     */
    private static final class WraithAttackGoal extends Goal {
        private final WraithEntity wraith;
        /**
         * Starts as CIRCLING, but m_8056_ resets it through beginCircling anyway.
         */
        private AttackPhase phase = AttackPhase.CIRCLING;
        /**
         * Ticks left in the current phase, counted down by each tick handler; reaching 0 moves to
         * the next phase.
         */
        private int phaseTicks;
        /**
         * Counts down on every m_8037_ call in every phase, not only while rushing, so time spent
         * circling and retreating also uses it up.
         */
        private int attackCooldown;
        /**
         * Orbit position in radians, advanced by 0.10 per tick in the sign of orbitDirection,
         * which is +1 or -1.
         */
        private double orbitAngle;
        private double orbitDirection = 1.0D;
        /**
         * Set only between beginRetreating and the next beginCircling; m_8041_ also clears it.
         */
        private Vec3 retreatPosition;

        private WraithAttackGoal(final WraithEntity wraith) {
            this.wraith = wraith;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = this.wraith.m_5448_();
            return target != null && target.m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return this.m_8036_();
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8056_() {
            beginCircling();
        }

        @Override
        public void m_8041_() {
            // Clears the retreat point and sends a move request to the wraith's own position at
            // speed 0, so it stops heading for the last orbit, rush or retreat point once the goal
            // ends.
            this.retreatPosition = null;
            this.wraith.m_21566_().m_6849_(
                    this.wraith.m_20185_(),
                    this.wraith.m_20186_(),
                    this.wraith.m_20189_(),
                    0.0D);
        }

        @Override
        public void m_8037_() {
            LivingEntity target = this.wraith.m_5448_();
            // Covers the target being cleared between the start check and this tick.
            if (target == null) {
                return;
            }

            this.wraith.m_21563_().m_24960_(target, 30.0F, 30.0F);
            if (this.attackCooldown > 0) {
                this.attackCooldown--;
            }

            switch (this.phase) {
                case CIRCLING -> tickCircling(target);
                case RUSHING -> tickRushing(target);
                case RETREATING -> tickRetreating();
            }
        }

        private void tickCircling(LivingEntity target) {
            // At 0.10 radians per tick a full orbit takes about 63 ticks (2π / 0.10), so a 30-tick
            // circling spell covers roughly half of one.
            this.orbitAngle += 0.10D * this.orbitDirection;

            double radius = 7.0D;
            double wantedX = target.m_20185_() + Math.cos(this.orbitAngle) * radius;
            // Aims 1 block above the target's middle (m_20186_ plus half of m_20206_), with the
            // level's m_141937_() + 1 and m_151558_() - 2 as bounds.
            double wantedY = Mth.m_14008_(
                    target.m_20186_() + target.m_20206_() * 0.50D + 1.0D,
                    this.wraith.m_9236_().m_141937_() + 1.0D,
                    this.wraith.m_9236_().m_151558_() - 2.0D);
            double wantedZ = target.m_20189_() + Math.sin(this.orbitAngle) * radius;

            this.wraith.m_21566_().m_6849_(wantedX, wantedY, wantedZ, 0.90D);

            this.phaseTicks--;
            if (this.phaseTicks <= 0) {
                beginRushing();
            }
        }

        private void tickRushing(LivingEntity target) {
            double targetY = Mth.m_14008_(
                    target.m_20186_() + target.m_20206_() * 0.50D,
                    this.wraith.m_9236_().m_141937_() + 1.0D,
                    this.wraith.m_9236_().m_151558_() - 2.0D);

            this.wraith.m_21566_().m_6849_(
                    target.m_20185_(),
                    targetY,
                    target.m_20189_(),
                    1.60D);

            // Strike range comes from both entities' m_20205_ values. For 0.6 each, reach is 0.6 ×
            // 2 + 0.6 = 1.8, and it is compared squared (3.24) against m_20280_.
            double reach = this.wraith.m_20205_() * 2.0D + target.m_20205_();
            double distanceSqr = this.wraith.m_20280_(target);

            // The cooldown is set before the swing and hit, and any strike attempt ends the rush,
            // whether or not m_7327_ reports a hit.
            if (distanceSqr <= reach * reach && this.attackCooldown <= 0) {
                this.attackCooldown = this.wraith.getAttackInterval();
                this.wraith.m_6674_(InteractionHand.MAIN_HAND);
                this.wraith.m_7327_(target);
                beginRetreating(target);
                return;
            }

            // A rush that never gets within reach gives up after its 30 ticks and retreats anyway.
            this.phaseTicks--;
            if (this.phaseTicks <= 0) {
                beginRetreating(target);
            }
        }

        private void tickRetreating() {
            // With no point to flee to, the goal falls back to circling instead of stalling in
            // RETREATING.
            if (this.retreatPosition == null) {
                beginCircling();
                return;
            }

            this.wraith.m_21566_().m_6849_(
                    this.retreatPosition.f_82479_,
                    this.retreatPosition.f_82480_,
                    this.retreatPosition.f_82481_,
                    1.35D);

            // 2.25 is 1.5 squared, so the retreat is done within 1.5 blocks of the point;
            // otherwise the 30-tick timer ends it.
            boolean reachedRetreatPosition = this.wraith.m_20182_().m_82557_(this.retreatPosition) < 2.25D;
            this.phaseTicks--;
            if (this.phaseTicks <= 0 || reachedRetreatPosition) {
                beginCircling();
            }
        }

        private void beginCircling() {
            this.phase = AttackPhase.CIRCLING;
            // Each circling spell gets a fresh random length, start angle and direction, so
            // successive orbits differ.
            this.phaseTicks = 30 + this.wraith.m_217043_().m_188503_(26);
            this.orbitAngle = this.wraith.m_217043_().m_188500_() * ((float) Math.PI * 2.0F);
            this.orbitDirection = this.wraith.m_217043_().m_188499_() ? 1.0D : -1.0D;
            this.retreatPosition = null;
        }

        private void beginRushing() {
            this.phase = AttackPhase.RUSHING;
            this.phaseTicks = 30;
        }

        private void beginRetreating(LivingEntity target) {
            this.phase = AttackPhase.RETREATING;
            this.phaseTicks = 30;

            // Flat offset from the target to the wraith; Y is left out so the flee direction is
            // horizontal and the height comes only from retreatY.
            Vec3 away = new Vec3(
                    this.wraith.m_20185_() - target.m_20185_(),
                    0.0D,
                    this.wraith.m_20189_() - target.m_20189_());

            // When the wraith is straight above or below the target, the offset is near zero and
            // has no usable direction. A random one from m_14089_ and m_14031_ of a random angle
            // is used instead.
            if (away.m_82556_() < 1.0E-4D) {
                double angle = this.wraith.m_217043_().m_188500_() * ((float) Math.PI * 2.0F);
                away = new Vec3(Mth.m_14089_((float) angle), 0.0D, Mth.m_14031_((float) angle));
            }

            away = away.m_82541_();
            double retreatY = Mth.m_14008_(
                    target.m_20186_() + target.m_20206_() * 0.50D + 2.0D,
                    this.wraith.m_9236_().m_141937_() + 1.0D,
                    this.wraith.m_9236_().m_151558_() - 2.0D);

            // The point lies 8 times the m_82541_ result away from the wraith's current spot. For
            // an offset of (3, 0, -4), a unit-length result of (0.6, 0, -0.8) gives +4.8 on x and
            // -6.4 on z.
            this.retreatPosition = new Vec3(
                    this.wraith.m_20185_() + away.f_82479_ * 8.0D,
                    retreatY,
                    this.wraith.m_20189_() + away.f_82481_ * 8.0D);
        }

        private enum AttackPhase {
            CIRCLING,
            RUSHING,
            RETREATING
        }
    }

}

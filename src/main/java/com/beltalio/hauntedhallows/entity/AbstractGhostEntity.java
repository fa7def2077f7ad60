/*
 * Base flying hostile mob that drifts around a fixed haunt point and closes on a target to strike
 * in melee. The constructor and every m_8119_ call force f_19794_ and m_20242_(true), and the
 * first m_8119_ call pins hauntCenter. GhostWanderGoal roams near getHauntCenter() while no target
 * is set, and GhostChaseGoal steers toward the target and attacks on a cooldown taken from
 * getAttackInterval().
 */
package com.beltalio.hauntedhallows.entity;

import com.beltalio.hauntedhallows.combat.HolyDamage;
import com.beltalio.hauntedhallows.entity.ai.AvoidSoulLightGoal;
import com.beltalio.hauntedhallows.entity.ai.GhostMoveControl;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractGhostEntity extends FlyingMob implements Enemy {

	private BlockPos hauntCenter;

	protected AbstractGhostEntity(EntityType<? extends AbstractGhostEntity> entityType, Level level) {
		super(entityType, level);
		this.f_21342_ = new GhostMoveControl(this);
		this.m_20242_(true);
		this.f_19794_ = true;
		this.f_21364_ = 5;
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Damage tagged f_268524_ is refused outright unless HolyDamage.isHoly accepts the source;
		// everything else takes the normal path.
		if (source.m_269533_(DamageTypeTags.f_268524_) && !HolyDamage.isHoly(source)) {
			return false;
		}

		return super.m_6469_(source, amount);
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21641_;
	}

	/**
	 * f_22279_ starts at 0.23, which SpectralPhaseEffect's modifier would cut to about 0.127.
	 */
	public static AttributeSupplier.Builder createGhostAttributes() {
		return FlyingMob.m_21552_()
			.m_22268_(Attributes.f_22276_, 20.0D)
			.m_22268_(Attributes.f_22281_, 3.0D)
			.m_22268_(Attributes.f_22277_, 24.0D)
			.m_22268_(Attributes.f_22279_, 0.23D)
			.m_22268_(Attributes.f_22280_, 0.23D)
			.m_22268_(Attributes.f_22278_, 0.2D);
	}

	/**
	 * GhostChaseGoal's cooldown: with 15, a ghost staying in reach strikes on every 15th m_8037_
	 * call, as the counter must count back down to 0 first.
	 */
	protected int getAttackInterval() {
		return 15;
	}

	@Override
	protected void m_8099_() {
		this.f_21345_.m_25352_(0, new AvoidSoulLightGoal(this));
		this.f_21345_.m_25352_(1, createChaseGoal());
		this.f_21345_.m_25352_(2, new GhostWanderGoal(this));
		this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 12.0F));
	}

	protected Goal createChaseGoal() {
		return new GhostChaseGoal(this);
	}

	protected BlockPos getHauntCenter() {
		return this.hauntCenter != null ? this.hauntCenter : this.m_20183_();
	}

	/**
	 * Both pos and the block directly above it must pass m_83281_ on their m_60812_ shape.
	 */
	protected boolean isOpenWanderPosition(BlockPos pos) {
		return this.m_9236_().m_8055_(pos).m_60812_(this.m_9236_(), pos).m_83281_()
			&& this.m_9236_().m_8055_(pos.m_7494_()).m_60812_(this.m_9236_(), pos.m_7494_()).m_83281_();
	}

	@Override
	public void m_8119_() {
		// Re-applied on every call, undoing anything that cleared these flags since the last one.
		this.f_19794_ = true;
		this.m_20242_(true);

		// Stored before super.m_8119_(), at the block where the first call finds the ghost.
		if (this.hauntCenter == null) {
			this.hauntCenter = this.m_20183_();
		}

		super.m_8119_();
	}

	@Override
	public boolean m_142535_(float distance, float damageMultiplier, DamageSource source) {
		return false;
	}

	@Override
	public boolean m_6673_(DamageSource source) {
		return source.m_276093_(DamageTypes.f_268671_)
			|| source.m_276093_(DamageTypes.f_268612_)
			|| source.m_276093_(DamageTypes.f_268722_)
			|| super.m_6673_(source);
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	@Override
	protected void m_7324_(Entity entity) {
	}

	@Override
	protected SoundEvent m_7515_() {
		return SoundEvents.f_12499_;
	}

	@Override
	protected SoundEvent m_7975_(DamageSource source) {
		return SoundEvents.f_12502_;
	}

	@Override
	protected SoundEvent m_5592_() {
		return SoundEvents.f_12501_;
	}

	/**
	 * Holds only the MOVE flag, so the look goal at priority 3 can run alongside it.
	 */
	private static final class GhostWanderGoal extends Goal {

		private final AbstractGhostEntity ghost;

		private GhostWanderGoal(AbstractGhostEntity ghost) {
			this.ghost = ghost;
			this.m_7021_(EnumSet.of(Flag.MOVE));
		}

		@Override
		public boolean m_8036_() {
			// Starts only with no target, m_24995_() false and m_188503_(8) returning 0, which
			// spaces out new trips.
			return this.ghost.m_5448_() == null
				&& !this.ghost.m_21566_().m_24995_()
				&& this.ghost.m_217043_().m_188503_(8) == 0;
		}

		@Override
		public boolean m_8045_() {
			return this.ghost.m_5448_() == null && this.ghost.m_21566_().m_24995_();
		}

		@Override
		public void m_8056_() {
			BlockPos center = this.ghost.getHauntCenter();

			// Up to 16 tries; with center.x 100, rolls of 0 and 16 give x 92 and 108.
			for (int attempt = 0; attempt < 16; attempt++) {
				int x = center.m_123341_() + this.ghost.m_217043_().m_188503_(17) - 8;
				int y = center.m_123342_() + this.ghost.m_217043_().m_188503_(7) - 3;
				int z = center.m_123343_() + this.ghost.m_217043_().m_188503_(17) - 8;
				// Keeps y at least one above m_141937_() and two below m_151558_(); if m_141937_()
				// is -64, a y of -66 becomes -63.
				y = Mth.m_14045_(y, this.ghost.m_9236_().m_141937_() + 1, this.ghost.m_9236_().m_151558_() - 2);
				BlockPos destination = new BlockPos(x, y, z);

				if (this.ghost.isOpenWanderPosition(destination)) {
					this.ghost.m_21566_().m_6849_(
						destination.m_123341_() + 0.5,
						destination.m_123342_() + 0.5,
						destination.m_123343_() + 0.5,
						0.65
					);
					return;
				}
			}

			// No open spot found; drift back toward the haunt center
			this.ghost.m_21566_().m_6849_(
				center.m_123341_() + 0.5,
				center.m_123342_() + 0.5,
				center.m_123343_() + 0.5,
				0.65
			);
		}
	}

	/**
	 * Holds MOVE and LOOK, so the wander goal cannot run at the same time.
	 */
	private static final class GhostChaseGoal extends Goal {

		private final AbstractGhostEntity ghost;

		/**
		 * This goal defines no m_8056_, so a cooldown left from one chase carries into the next.
		 */
		private int attackCooldown;

		private GhostChaseGoal(AbstractGhostEntity ghost) {
			this.ghost = ghost;
			this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean m_8036_() {
			LivingEntity target = this.ghost.m_5448_();
			return target != null && target.m_6084_();
		}

		@Override
		public boolean m_8045_() {
			return m_8036_();
		}

		@Override
		public void m_8037_() {
			LivingEntity target = this.ghost.m_5448_();

			if (target == null) {
				return;
			}

			double targetY = target.m_20186_() + target.m_20206_() * 0.5;
			// Reach is twice the ghost's m_20205_() plus the target's; with 0.6 each that is 1.8,
			// squared to 3.24 to compare with distanceSqr.
			double reach = this.ghost.m_20205_() * 2.0 + target.m_20205_();
			double reachSqr = reach * reach;
			double distanceSqr = this.ghost.m_20280_(target);

			if (distanceSqr > reachSqr) {
				this.ghost.m_21566_().m_6849_(target.m_20185_(), targetY, target.m_20189_(), 1.0);
			} else {
				// In reach the ghost holds its own position at factor 0.0, and m_20184_() is
				// scaled by 0.55 per call: 1.0, 0.55, about 0.30.
				this.ghost.m_21566_().m_6849_(
					this.ghost.m_20185_(),
					this.ghost.m_20186_(),
					this.ghost.m_20189_(),
					0.0
				);
				this.ghost.m_20256_(this.ghost.m_20184_().m_82490_(0.55));
			}

			this.ghost.m_21563_().m_24960_(target, 30.0F, 30.0F);

			// Counts down on every call, in or out of reach, so the first strike on arrival can
			// happen at once.
			if (this.attackCooldown > 0) {
				this.attackCooldown--;
			}

			if (distanceSqr <= reachSqr && this.attackCooldown <= 0) {
				this.attackCooldown = this.ghost.getAttackInterval();
				this.ghost.m_6674_(InteractionHand.MAIN_HAND);
				this.ghost.m_7327_(target);
			}
		}
	}
}

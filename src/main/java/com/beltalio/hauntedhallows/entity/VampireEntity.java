/*
 * Implements a vampire boss mob as a server-side state machine. A synced integer state picks which
 * per-tick handler runs from the AI step, and setState is the one place that changes that state;
 * it also resets timers, motion, gravity, held items and any grabbed passenger. In the normal
 * state the vampire chooses, by priority, a one-time swarm, a knife strike, a bite, a flanking
 * flight, or plain chasing with melee hits and leaps. Most special moves end through recover,
 * which starts a short recovery and a shared rest. Lethal damage does not kill at once: die starts
 * a death state that tick counts down before finishDeath sets off a curse blast and the real
 * death. The bite and knife cooldowns and the death sequence are saved and loaded, and a boss bar
 * follows health.
 */
package com.beltalio.hauntedhallows.entity;

import com.beltalio.hauntedhallows.item.BloodType;
import com.beltalio.hauntedhallows.item.BloodVialItem;
import com.beltalio.hauntedhallows.registry.ModEffects;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.vampire.VampirismManager;

import java.util.EnumSet;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Only the server drives state changes. Clients see the state through the synced STATE value,
 * which is enough to pick the bat or human size and eye height.
 */
public class VampireEntity extends Monster {
    /**
     * Combat state ids stored in STATE. HUNT, REPOSITION, SWARM and BLOOD_RETREAT count as bat
     * form; GRAB, BLOOD_DRINK and DEATH freeze movement in travel.
     */
    public static final int NORMAL = 0;
    public static final int WINDUP = 1;
    public static final int HUNT = 2;
    public static final int GRAB = 3;
    public static final int REPOSITION = 4;
    public static final int SWARM = 5;
    public static final int RECOVERY = 6;
    public static final int DEATH = 7;
    public static final int KNIFE_WINDUP = 8;
    public static final int KNIFE_STRIKE = 9;
    public static final int BLOOD_RETREAT = 10;
    public static final int BLOOD_DRINK = 11;

    /**
     * Synced to clients so that isBatForm, and with it the hitbox size and eye height, match the
     * server on both sides.
     */
    private static final EntityDataAccessor<Integer> STATE =
            SynchedEntityData.m_135353_(VampireEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Fixed id, so the temporary attack bonus in the melee override can be looked up and removed
     * by id.
     */
    private static final UUID DAMAGE_BONUS_ID =
            UUID.fromString("95376731-9553-4acc-b131-93b5c0487414");

    /**
     * Dark red dust used for every blood effect. The last argument is the particle scale.
     */
    private static final DustParticleOptions BLOOD =
            new DustParticleOptions(new Vector3f(0.7F, 0.02F, 0.08F), 1.25F);
    /**
     * The human size matches the 0.6 by 1.8 box that humanBox builds for room checks. The smaller
     * bat size is used during flight states.
     */
    private static final EntityDimensions HUMAN_SIZE = EntityDimensions.m_20395_(0.6F, 1.8F);
    private static final EntityDimensions BAT_SIZE = EntityDimensions.m_20395_(0.5F, 0.6F);

    /**
     * All durations and cooldowns are in ticks, counted by stateTicks or decremented once per AI
     * step.
     */
    private static final int WINDUP_TICKS = 14;
    private static final int HUNT_TICKS = 60;
    private static final int GRAB_TICKS = 60;
    private static final int BITE_COOLDOWN = 480;
    private static final int REPOSITION_COOLDOWN = 120;
    private static final int KNIFE_COOLDOWN = 360;
    private static final int KNIFE_WINDUP_TICKS = 30;
    private static final int DRINK_TICKS = 40;
    private static final int SPECIAL_REST_TICKS = 100;
    private static final float KNIFE_DAMAGE = 12.0F;
    private static final int SWARM_TICKS = 160;
    private static final int DEATH_TICKS = 60;
    private static final float DRAIN_DAMAGE = 2.0F;
    /**
     * Healing is twice the health the victim actually lost. Damage that armor or overkill absorbed
     * adds nothing.
     */
    private static final float HEAL_MULTIPLIER = 2.0F;
    /**
     * Blast damage falls off linearly to zero at BLAST_RADIUS blocks from the blast centre.
     */
    private static final double BLAST_RADIUS = 5.0;
    private static final float BLAST_DAMAGE = 10.0F;

    /**
     * The bar is shown only to players who currently track this entity; see the seen and unseen
     * overrides at the end.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(this.m_5446_(),
            BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);
    /**
     * Ticks spent in the current state. setState zeroes it, and it is incremented before each
     * state handler runs, so the first handled tick sees 1.
     */
    private int stateTicks;
    /**
     * Starting values hold off the bite and knife for a while after spawning. They decrement only
     * outside the death sequence.
     */
    private int biteCooldown = 160;
    /**
     * 480 / 6 = 80 ticks before the first flanking flight.
     */
    private int repositionCooldown = BITE_COOLDOWN / 6;
    private int knifeCooldown = 240;
    /**
     * Shared rest after a special move. While it is above zero, tickNormal will not start a knife
     * or bite, though swarm and reposition can still start.
     */
    private int specialRest;
    /**
     * Healing stored by a successful knife hit and paid out at the end of BLOOD_DRINK. setState
     * clears it on any entry into a state other than KNIFE_STRIKE, BLOOD_RETREAT or BLOOD_DRINK.
     */
    private float storedBloodHealing;
    /**
     * Health lost during retreat or drink. Reaching 6 cancels the drink through recover, which
     * discards the stored healing.
     */
    private float drinkDamageTaken;
    private int meleeCooldown;
    private int leapCooldown;
    /**
     * Consecutive ticks in which flyToward found its path blocked. Each flight handler gives up at
     * its own limit.
     */
    private int blockedTicks;
    private int swarmHitCooldown;
    /**
     * Makes the swarm a once-per-life move. It is saved, so reloading does not grant a second
     * swarm.
     */
    private boolean swarmUsed;
    /**
     * Set once finishDeath starts, so the real death runs only once and later die calls go
     * straight to the normal handling.
     */
    private boolean finishingDeath;
    private LivingEntity attackTarget;
    private LivingEntity grabbedTarget;
    /**
     * Used by the death sequence to keep facing the last valid target, even after a reload.
     */
    private UUID lastTargetId;
    private UUID deathKillerId;
    private Vec3 deathLook;
    /**
     * Destination for REPOSITION and BLOOD_RETREAT. flightVelocity is the per-tick step that
     * travel applies in bat form.
     */
    private Vec3 flightDestination;
    private Vec3 flightVelocity = Vec3.f_82478_;
    /**
     * Only kept in memory. After a reload the killer is rebuilt from deathKillerId instead.
     */
    private DamageSource finishingSource;
    /**
     * Health lost while holding a victim. It restarts at zero on each grab, and 6 forces the hold
     * to end.
     */
    private float grabDamageTaken;

    /**
     * 50 experience, never despawns, and both hand slots have zero drop chance, so the knife and
     * blood vial it holds are not dropped.
     */
    public VampireEntity(EntityType<? extends VampireEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 50;
        this.m_21530_();
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        this.m_21409_(EquipmentSlot.OFFHAND, 0.0F);
    }

    /**
     * Boss-scale base values layered on the standard monster attributes. The attack damage set
     * here is what the melee override scales up for vampire players.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 400.0)
                .m_22268_(Attributes.f_22279_, 0.32)
                .m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22284_, 4.0)
                .m_22268_(Attributes.f_22278_, 0.5)
                .m_22268_(Attributes.f_22277_, 40.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Every vampire starts in NORMAL until setState changes it.
        this.f_19804_.m_135372_(STATE, NORMAL);
    }

    public int getCombatState() {
        return this.f_19804_.m_135370_(STATE);
    }

    /**
     * Bat form controls size, eye height, gravity and travel. It is derived from the synced state,
     * so both sides agree.
     */
    public boolean isBatForm() {
        int state = this.getCombatState();
        return state == HUNT || state == REPOSITION || state == SWARM || state == BLOOD_RETREAT;
    }

    public boolean isPreparingBite() {
        return this.getCombatState() == WINDUP;
    }

    public boolean isDeathSequence() {
        return this.getCombatState() == DEATH;
    }

    /**
     * True only while in GRAB and this vampire is the victim's vehicle, with both entities alive
     * and not removed.
     */
    public boolean isHolding(Entity victim) {
        return this.getCombatState() == GRAB && victim.m_20202_() == this &&
                victim.m_6084_() && !victim.m_213877_() && this.m_6084_() && !this.m_213877_();
    }

    /**
     * Every state change goes through here, so each new state starts with zero ticks, zero blocked
     * ticks, no flight step, no navigation and no motion.
     */
    private void setState(int state) {
        this.f_19804_.m_135381_(STATE, state);
        this.stateTicks = 0;
        this.blockedTicks = 0;
        this.flightVelocity = Vec3.f_82478_;
        this.m_21573_().m_26573_();
        this.m_20256_(Vec3.f_82478_);
        // Gravity is off while flying, holding or dying, so the mob hangs in place instead of
        // falling.
        this.m_20242_(this.isBatForm() || state == GRAB || state == DEATH);

        // The knife windup equips the knife and the off-hand item. BLOOD_DRINK empties only the
        // main hand, so the blood vial placed in the off hand on a knife hit stays visible while
        // drinking.
        if (state == KNIFE_WINDUP) {
            this.m_8061_(EquipmentSlot.MAINHAND,
                    new ItemStack(ModItems.BLOODLETTING_KNIFE.get()));
            this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42590_));
        } else if (state == BLOOD_DRINK) {
            this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        } else if (state != KNIFE_STRIKE && state != BLOOD_RETREAT) {
            this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            this.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
            this.storedBloodHealing = 0.0F;
            this.drinkDamageTaken = 0.0F;
        }

        // Never let an interrupted grab leave a stranded body or orphaned hold state behind.
        if (state != GRAB) {
            this.grabbedTarget = null;
            this.m_20153_();
        }
    }

    /**
     * The hitbox follows the form: 0.5 by 0.6 in bat states and 0.6 by 1.8 otherwise.
     */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return this.isBatForm() ? BAT_SIZE : HUMAN_SIZE;
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        return this.isBatForm() ? 0.4F : 1.62F;
    }

    /**
     * A state change can switch forms, so the dimensions are refreshed as soon as the synced value
     * changes, on either side.
     */
    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (STATE.equals(key)) {
            Vec3 feet = this.m_20182_();
            this.m_6210_();
            // After resizing, keep the feet where they were when the human form has room there.
            if (!this.m_9236_().f_46443_ && !this.isBatForm() && this.humanSpace(feet)) {
                this.m_6034_(feet.f_82479_, feet.f_82480_, feet.f_82481_);
            }
        }
    }

    /**
     * Combat movement takes priority 1, so wandering and looking around only run when it cannot
     * start. Targets come from retaliation first, then the nearest player.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new CombatMovementGoal());
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    // Priority 1 keeps combat actions ahead of ordinary wandering when both goals can start.
    private final class CombatMovementGoal extends Goal {
        private CombatMovementGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        /**
         * Active whenever a combat state is running or a valid target exists. Continuing uses the
         * same test, so the goal ends once both are false.
         */
        @Override
        public boolean m_8036_() {
            return VampireEntity.this.getCombatState() != NORMAL ||
                    VampireEntity.this.validTarget(VampireEntity.this.m_5448_());
        }

        @Override
        public boolean m_8045_() {
            return this.m_8036_();
        }
    }

    /**
     * Rejects null, dead or removed targets, targets in another level, allies, creative or
     * spectator players, and server players that have disconnected.
     */
    private boolean validTarget(LivingEntity target) {
        return target != null && target.m_6084_() && !target.m_213877_() &&
                target.m_9236_() == this.m_9236_() && !this.m_7307_(target) &&
                (!(target instanceof Player player) || (!player.m_7500_() && !player.m_5833_())) &&
                (!(target instanceof ServerPlayer serverPlayer) || !serverPlayer.m_9232_());
    }

    /**
     * All combat logic runs here on the server. Once the death sequence has begun, nothing below
     * runs, so cooldowns freeze and tick takes over.
     */
    @Override
    protected void m_8024_() {
        super.m_8024_();

        if (this.isDeathSequence()) {
            return;
        }

        // Cooldowns tick down by one per AI step and stop at zero, which is the ready value the
        // checks in tickNormal look for.
        if (this.biteCooldown > 0) {
            this.biteCooldown--;
        }
        if (this.knifeCooldown > 0) {
            this.knifeCooldown--;
        }
        if (this.specialRest > 0) {
            this.specialRest--;
        }
        if (this.repositionCooldown > 0) {
            this.repositionCooldown--;
        }
        if (this.meleeCooldown > 0) {
            this.meleeCooldown--;
        }
        if (this.leapCooldown > 0) {
            this.leapCooldown--;
        }
        if (this.swarmHitCooldown > 0) {
            this.swarmHitCooldown--;
        }

        // Remembering the target's id and eye position lets the death sequence keep facing it,
        // even after the target field is cleared.
        LivingEntity target = this.m_5448_();
        if (this.validTarget(target)) {
            this.lastTargetId = target.m_20148_();
            this.deathLook = target.m_146892_();
        }

        // In NORMAL the vampire only fights targets within 48 blocks; the check compares squared
        // distances. A farther or invalid target is dropped and navigation stopped.
        if (this.getCombatState() == NORMAL) {
            if (this.validTarget(target) && this.m_20280_(target) <= 48.0 * 48.0) {
                this.tickNormal(target);
            } else if (target != null) {
                this.m_6710_(null);
                this.m_21573_().m_26573_();
            }
        } else {
            // Special states count their own ticks here. The DEATH case never reaches this switch
            // because of the early return above.
            this.stateTicks++;
            switch (this.getCombatState()) {
                case WINDUP -> this.tickWindup();
                case HUNT -> this.tickHunt();
                case GRAB -> this.tickGrab();
                case REPOSITION -> this.tickReposition();
                case SWARM -> this.tickSwarm();
                // RECOVERY is a 20-tick pause that returns to NORMAL.
                case RECOVERY -> {
                    if (this.stateTicks >= 20) {
                        this.setState(NORMAL);
                    }
                }
                case KNIFE_WINDUP -> this.tickKnifeWindup();
                case KNIFE_STRIKE -> this.tickKnifeStrike();
                case BLOOD_RETREAT -> this.tickBloodRetreat();
                case BLOOD_DRINK -> this.tickBloodDrink();
                // Any other id falls back to NORMAL.
                default -> this.setState(NORMAL);
            }
        }

        // Refreshed every AI step, so the bar tracks health and name changes.
        this.updateBossBar();
    }

    /**
     * Checks moves in priority order and starts at most one per tick. The first that qualifies
     * sets attackTarget, switches state and returns, so lower moves wait. Distances are squared,
     * so 20.0 * 20.0 means 20 blocks.
     */
    private void tickNormal(LivingEntity target) {
        this.m_21563_().m_24960_(target, 45.0F, 45.0F);
        double distance = this.m_20280_(target);

        // The swarm fires once, at or below a third of max health, for example at 133 of 400. The
        // vampire needs line of sight and human room where it stands.
        if (!this.swarmUsed && this.m_21223_() <= this.m_21233_() / 3.0F && distance <= 20.0 * 20.0 && this.m_142582_(target) && this.humanSpace(this.m_20182_())) {
            this.swarmUsed = true;
            this.attackTarget = target;
            this.swarmHitCooldown = 0;
            this.setState(SWARM);
            this.tell(target, "message.hauntedhallows.vampire.swarm", true);
            return;
        }
        // Knife reach is 6 blocks. The next knife is delayed by 360 to 480 ticks, because the
        // random bound of 121 adds 0 to 120.
        if (this.knifeCooldown == 0 && this.specialRest == 0 && distance <= 6.0 * 6.0 && this.m_142582_(target)) {
            this.attackTarget = target;
            this.knifeCooldown = KNIFE_COOLDOWN + this.f_19796_.m_188503_(121);
            this.setState(KNIFE_WINDUP);
            this.tell(target, "message.hauntedhallows.vampire.knife_warning", true);
            return;
        }
        // The bite needs the target to neither ride nor carry anything, since the grab later makes
        // it ride the vampire. The cooldown adds 480 to 600 ticks.
        if (this.biteCooldown == 0 && this.specialRest == 0 && distance <= 12.0 * 12.0 && this.m_142582_(target) &&
                !target.m_20159_() && !target.m_20160_() && this.humanSpace(this.m_20182_())) {
            this.attackTarget = target;
            this.biteCooldown = BITE_COOLDOWN + this.f_19796_.m_188503_(121);
            this.setState(WINDUP);
            this.tell(target, "message.hauntedhallows.vampire.bite_warning", true);
            return;
        }
        // The reposition cooldown is spent even when no flank spot is found, so a failed search
        // waits the full 120 ticks before trying again.
        if (this.repositionCooldown == 0 && distance >= 3.0 * 3.0 && distance <= 20.0 * 20.0 && this.m_142582_(target)) {
            this.repositionCooldown = REPOSITION_COOLDOWN;
            Vec3 destination = this.findFlank(target);
            if (destination != null) {
                this.flightDestination = destination;
                this.attackTarget = target;
                this.setState(REPOSITION);
                return;
            }
        }
        // Re-pathing every sixth tick limits path recalculation while chasing.
        if (this.f_19797_ % 6 == 0) {
            this.m_21573_().m_5624_(target, 1.15);
        }
        // Melee within 2 blocks, at most once per 14 ticks. The leap branch runs only when melee
        // is out of reach or still cooling down.
        if (distance <= 2.0 * 2.0 && this.m_142582_(target) && this.meleeCooldown == 0) {
            this.m_6674_(InteractionHand.MAIN_HAND);
            this.m_7327_(target);
            this.meleeCooldown = 14;
        } else if (this.m_20096_() && distance > 3.0 * 3.0 && distance < 7.0 * 7.0 &&
                this.leapCooldown == 0 && this.m_142582_(target)) {
            Vec3 direction = target.m_20182_().m_82546_(this.m_20182_()).m_82542_(1.0, 0.0, 1.0);
            if (direction.m_82556_() > 1.0E-3) {
                // Leaps 0.65 horizontally toward the target with 0.32 upward. The flag marks the
                // new motion for syncing.
                this.m_20256_(direction.m_82541_().m_82490_(0.65).m_82520_(0.0, 0.32, 0.0));
                this.f_19812_ = true;
                this.leapCooldown = 40;
            }
        }
    }

    /**
     * The bite windup stands still and faces the target. It gives up beyond 24 blocks, and after
     * 14 ticks it becomes a HUNT flight, but only if there is human room to change back later.
     */
    private void tickWindup() {
        this.m_21573_().m_26573_();
        if (!this.validTarget(this.attackTarget) || this.m_20280_(this.attackTarget) > 24.0 * 24.0) {
            this.recover();
            return;
        }
        this.m_21563_().m_24960_(this.attackTarget, 60.0F, 60.0F);
        if (this.stateTicks % 3 == 0) {
            this.particles(this.m_146892_(), 4);
        }
        // The human-room check before HUNT means the bat can still turn back into a human where
        // the hunt ends.
        if (this.stateTicks >= WINDUP_TICKS) {
            if (this.humanSpace(this.m_20182_())) {
                this.setState(HUNT);
            } else {
                this.recover();
            }
        }
    }

    private void tickHunt() {
        // The hunt gives up after a fixed time, when the target is lost or when it gets too far away.
        if (!this.validTarget(this.attackTarget) || this.stateTicks >= HUNT_TICKS ||
                this.m_20280_(this.attackTarget) > 32.0 * 32.0) {
            this.recover();
            return;
        }
        // Grab range is 1.5 blocks with line of sight. Otherwise the bat flies at up to 0.85
        // blocks per tick toward a point just above the target's feet.
        if (this.m_20280_(this.attackTarget) <= 1.5 * 1.5 && this.m_142582_(this.attackTarget)) {
            this.tryGrab(this.attackTarget);
            return;
        }
        // Six blocked flight ticks in a row end the hunt through recover.
        this.flyToward(this.attackTarget.m_20182_().m_82520_(0.0, 0.05, 0.0), 0.85);
        if (this.blockedTicks >= 6) {
            this.recover();
        }
    }

    /**
     * Turns the vampire into GRAB and mounts the victim on it, failing into recover if the victim
     * already rides or carries something, if the vampire has no human room, or if the victim has
     * no room at the hold point.
     */
    private void tryGrab(LivingEntity victim) {
        if (victim.m_20159_() || victim.m_20160_() || !this.humanSpace(this.m_20182_())) {
            this.recover();
            return;
        }
        this.face(victim.m_146892_());
        Vec3 anchor = this.holdPosition();
        // spaceFor moves the victim's current box to the hold point, so tall or wide victims are
        // checked at their real size.
        if (!this.spaceFor(victim, anchor)) {
            this.recover();
            return;
        }
        // GRAB is set and the victim recorded before mounting, because the passenger check only
        // accepts the grabbed target while in GRAB.
        this.setState(GRAB);
        this.grabbedTarget = victim;
        this.grabDamageTaken = 0.0F;
        if (!this.drain(victim, 1.0F, false) || !this.validTarget(victim) || this.getCombatState() != GRAB) {
            // The opening bite failed or changed the state; a started death sequence is left alone.
            if (!this.isDeathSequence()) {
                this.recover();
            }
            return;
        }
        // Mounting is forced, then the victim is told it was grabbed. If mounting is refused, the
        // hold ends.
        if (!victim.m_7998_(this, true)) {
            this.recover();
            return;
        }
        victim.m_5810_();
        this.tell(victim, "message.hauntedhallows.vampire.grabbed", true);
    }

    /**
     * The hold ends when the victim is no longer valid, no longer riding this vampire, or no
     * longer fits at the hold point, for example when the vampire has turned into a wall.
     */
    private void tickGrab() {
        LivingEntity victim = this.grabbedTarget;
        if (!this.validTarget(victim) || victim.m_20202_() != this ||
                !this.spaceFor(victim, this.holdPosition())) {
            this.recover();
            return;
        }
        // Drains happen at ticks 20, 40 and 60, each for 2 damage with infection. The third is
        // followed by the 60-tick end, so a full hold deals three drains.
        if (this.stateTicks % 20 == 0) {
            this.drain(victim, DRAIN_DAMAGE, true);
        }
        // The drain may already have changed the state, so only end a hold that is still running.
        if (this.getCombatState() == GRAB && (this.stateTicks >= GRAB_TICKS || !this.validTarget(victim))) {
            this.recover();
        }
    }

    /**
     * Damages the victim as a mob attack and heals by twice the health actually lost. It returns
     * false only when the hit is refused. With infect set, the victim is also given vampirism.
     */
    private boolean drain(LivingEntity victim, float amount, boolean infect) {
        // Players who are already vampires take extra damage.
        if (victim instanceof Player player && VampirismManager.isVampire(player)) {
            amount *= 1.5F;
        }
        float before = victim.m_21223_();
        boolean hit = victim.m_6469_(this.m_269291_().m_269333_(this), amount);
        if (!hit) {
            return false;
        }
        // Counts real health lost, with the victim's health floored at zero. For example, a victim
        // at 1.0 hit for 2.0 loses 1.0 and heals the vampire 2.0. Against a vampire player, 2.0
        // becomes 3.0.
        float taken = Math.max(0.0F, before - Math.max(0.0F, victim.m_21223_()));
        // No healing once the death sequence has begun, so a drain landing during dying does not
        // undo the delayed death.
        if (!this.isDeathSequence() && this.m_6084_()) {
            this.m_5634_(taken * HEAL_MULTIPLIER);
        }
        if (infect) {
            this.infect(victim);
        }
        this.particles(victim.m_146892_(), 8);
        if (taken > 0.0F) {
            this.m_5496_(SoundEvents.f_11911_, 0.8F, 0.65F);
        }
        return true;
    }

    /**
     * A flanking flight lasts at most 35 ticks. Arriving within about 0.63 blocks, since 0.4 is a
     * squared distance, returns straight to NORMAL without the recovery pause or special rest.
     */
    private void tickReposition() {
        if (!this.validTarget(this.attackTarget) || this.flightDestination == null || this.stateTicks >= 35) {
            this.recover();
            return;
        }
        if (this.m_20182_().m_82557_(this.flightDestination) < 0.4) {
            this.setState(NORMAL);
            // Guarantees at least 8 ticks before the next melee after landing on the flank.
            this.meleeCooldown = Math.max(8, this.meleeCooldown);
            return;
        }
        this.flyToward(this.flightDestination, 1.15);
        if (this.blockedTicks >= 4) {
            this.recover();
        }
    }

    private void tickSwarm() {
        // Like hunt, this controlled flight ends on a fixed duration as well as its target conditions.
        if (!this.validTarget(this.attackTarget) || this.stateTicks >= SWARM_TICKS ||
                this.m_20280_(this.attackTarget) > 32.0 * 32.0) {
            this.recover();
            return;
        }
        // Each 32-tick cycle dives at the target for ticks 0 to 13, then circles it for ticks 14
        // to 31.
        int cycle = this.stateTicks % 32;
        Vec3 goal;
        if (cycle < 14) {
            goal = this.attackTarget.m_20182_().m_82520_(0.0, 0.05, 0.0);
        } else {
            // The circle has a radius of 3 blocks around the target, and the angle grows 0.22
            // radians per tick. The height bobs between 0.2 and 0.8 above the target's feet as the
            // sine goes from -1 to 1.
            double angle = this.stateTicks * 0.22;
            goal = this.attackTarget.m_20182_().m_82520_(Math.cos(angle) * 3.0,
                    0.2 + (1.0 + Math.sin(angle)) * 0.3, Math.sin(angle) * 3.0);
        }
        this.flyToward(goal, 0.8);
        // Swarm bites deal 2 damage without infection, at most once per 24 ticks, whenever the bat
        // is within 1.5 blocks with line of sight.
        if (this.swarmHitCooldown == 0 && this.m_20280_(this.attackTarget) <= 1.5 * 1.5 && this.m_142582_(this.attackTarget)) {
            this.drain(this.attackTarget, DRAIN_DAMAGE, false);
            this.swarmHitCooldown = 24;
        }
        if (this.blockedTicks >= 10) {
            this.recover();
        }
    }

    /**
     * Ends a move into the 20-tick RECOVERY. It does nothing during the death sequence, so a late
     * failure cannot undo dying.
     */
    private void recover() {
        if (this.isDeathSequence()) {
            return;
        }
        int previous = this.getCombatState();
        // All special moves except REPOSITION set the 100-tick rest that blocks the next knife or
        // bite.
        if (previous == WINDUP || previous == HUNT || previous == GRAB || previous == SWARM ||
                previous == KNIFE_WINDUP || previous == KNIFE_STRIKE ||
                previous == BLOOD_RETREAT || previous == BLOOD_DRINK) {
            this.specialRest = SPECIAL_REST_TICKS;
        }
        this.setState(RECOVERY);
        this.attackTarget = null;
        // Recovery also enforces at least 20 ticks before melee and at least 60 before the next
        // bite.
        this.meleeCooldown = Math.max(20, this.meleeCooldown);
        this.biteCooldown = Math.max(60, this.biteCooldown);
    }

    /**
     * Public way to end a hold. It only acts in GRAB, so calling it at other times is harmless.
     */
    public void releaseGrab() {
        if (this.getCombatState() == GRAB) {
            this.recover();
        }
    }

    /**
     * Stands still facing the target for 30 ticks, then strikes. Moving beyond 12 blocks cancels
     * the knife.
     */
    private void tickKnifeWindup() {
        this.m_21573_().m_26573_();
        if (!this.validTarget(this.attackTarget) || this.m_20280_(this.attackTarget) > 12.0 * 12.0) {
            this.recover();
            return;
        }
        this.m_21563_().m_24960_(this.attackTarget, 45.0F, 45.0F);
        if (this.stateTicks >= KNIFE_WINDUP_TICKS) {
            this.setState(KNIFE_STRIKE);
        }
    }

    /**
     * The strike chases at speed 1.6 and may land any time while stateTicks is at most 30, using
     * the windup length as its window. Out of reach or sight it just keeps chasing.
     */
    private void tickKnifeStrike() {
        LivingEntity victim = this.attackTarget;
        if (!this.validTarget(victim) || this.stateTicks > KNIFE_WINDUP_TICKS) {
            this.recover();
            return;
        }
        this.m_21563_().m_24960_(victim, 60.0F, 60.0F);
        // The swing only happens within 2.1 blocks with line of sight.
        this.m_21573_().m_5624_(victim, 1.6);
        if (this.m_20280_(victim) > 2.1 * 2.1 || !this.m_142582_(victim)) {
            return;
        }
        this.m_6674_(InteractionHand.MAIN_HAND);
        float damage = KNIFE_DAMAGE;
        if (victim instanceof Player player && VampirismManager.isVampire(player)) {
            damage *= 1.5F;
        }
        float before = victim.m_21223_();
        boolean hit = victim.m_6469_(this.m_269291_().m_269333_(this), damage);
        float taken = Math.max(0.0F, before - Math.max(0.0F, victim.m_21223_()));
        // The damage call may have changed the state, for example into death. In that case the
        // strike stops without touching equipment or flight.
        if (this.getCombatState() != KNIFE_STRIKE) {
            return;
        }
        if (!hit || taken <= 0.0F) {
            this.recover();
            return;
        }
        // The heal is deferred: twice the health lost is stored and only paid out when the drink
        // finishes.
        this.storedBloodHealing = taken * HEAL_MULTIPLIER;
        this.drinkDamageTaken = 0.0F;
        // Vampire victims yield vampire blood; other victims yield the blood type matching their
        // entity type. The resulting vial sits in the off hand.
        BloodType type = VampirismManager.isVampire(victim) ? BloodType.VAMPIRE :
                BloodType.from(victim.m_6095_());
        this.m_8061_(EquipmentSlot.OFFHAND, BloodVialItem.createFrom(victim, type));
        this.particles(victim.m_146892_(), 12);
        // Flies away to drink when a retreat spot exists and there is human room here. Otherwise
        // it drinks on the spot.
        this.flightDestination = this.findRetreat(victim);
        if (this.flightDestination != null && this.humanSpace(this.m_20182_())) {
            this.setState(BLOOD_RETREAT);
        } else {
            this.setState(BLOOD_DRINK);
        }
    }

    /**
     * Looks for a landing spot 4.5 blocks away from the victim with human room and a sturdy top
     * face on the block below.
     */
    private Vec3 findRetreat(LivingEntity victim) {
        Vec3 away = this.m_20182_().m_82546_(victim.m_20182_()).m_82542_(1.0, 0.0, 1.0);
        // When standing almost on top of the victim, there is no usable away direction, so the
        // vampire's own yaw serves as the base angle.
        double baseAngle = away.m_82556_() < 1.0E-3 ?
                Math.toRadians(this.m_146908_()) : Math.atan2(away.f_82481_, away.f_82479_);
        // Tries straight away first, then 0.7 and 1.4 radians to either side, and gives up with
        // null.
        for (double offset : new double[]{0.0, 0.7, -0.7, 1.4, -1.4}) {
            double angle = baseAngle + offset;
            Vec3 candidate = this.m_20182_().m_82520_(
                    Math.cos(angle) * 4.5, 0.0, Math.sin(angle) * 4.5);
            BlockPos floor = BlockPos.m_274446_(candidate).m_7495_();
            if (this.humanSpace(candidate) && this.m_9236_().m_8055_(floor)
                    .m_60783_(this.m_9236_(), floor, Direction.UP)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * The retreat always ends in BLOOD_DRINK: on arrival, after 25 ticks, after four blocked
     * ticks, or with no destination.
     */
    private void tickBloodRetreat() {
        if (this.flightDestination == null || this.stateTicks >= 25 ||
                this.m_20182_().m_82557_(this.flightDestination) < 0.4 || this.blockedTicks >= 4) {
            this.setState(BLOOD_DRINK);
            return;
        }
        this.flyToward(this.flightDestination, 0.9);
    }

    /**
     * Drinks for 40 ticks with a sound every 12, still facing the target when it is valid.
     */
    private void tickBloodDrink() {
        this.m_21573_().m_26573_();
        if (this.validTarget(this.attackTarget)) {
            this.m_21563_().m_24960_(this.attackTarget, 30.0F, 30.0F);
        }
        if (this.stateTicks % 12 == 0) {
            this.m_5496_(SoundEvents.f_11911_, 0.8F, 0.7F);
        }
        // Healing is applied before recover, because entering RECOVERY clears storedBloodHealing.
        if (this.stateTicks >= DRINK_TICKS) {
            this.m_5634_(this.storedBloodHealing);
            this.particles(this.m_146892_(), 10);
            this.recover();
        }
    }

    /**
     * Tries up to eight random points 3.5 blocks around the target, each needing human room and
     * solid footing below. It needs human room at the vampire's current spot as well, so the
     * flight can land as a human.
     */
    private Vec3 findFlank(LivingEntity target) {
        if (!this.humanSpace(this.m_20182_())) {
            return null;
        }
        for (int i = 0; i < 8; i++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
            Vec3 candidate = target.m_20182_().m_82520_(Math.cos(angle) * 3.5, 0.0, Math.sin(angle) * 3.5);
            BlockPos floor = BlockPos.m_274446_(candidate).m_7495_();
            if (this.humanSpace(candidate) && this.m_9236_().m_8055_(floor)
                    .m_60783_(this.m_9236_(), floor, Direction.UP)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * A 0.6 by 1.8 box with its feet at the position, the same size as HUMAN_SIZE, built
     * independently of the current form.
     */
    private AABB humanBox(Vec3 position) {
        return new AABB(position.f_82479_ - 0.3, position.f_82480_, position.f_82481_ - 0.3,
                position.f_82479_ + 0.3, position.f_82480_ + 1.8, position.f_82481_ + 0.3);
    }

    // True when both corners of the box lie in loaded chunks.
    private boolean loaded(AABB box) {
        return this.m_9236_().m_46805_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_)) &&
                this.m_9236_().m_46805_(BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_));
    }

    /**
     * True when the slightly enlarged human box at that position is in loaded chunks, inside the
     * world border and free of collisions.
     */
    private boolean humanSpace(Vec3 position) {
        AABB box = this.humanBox(position).m_82406_(1.0E-3);
        return this.loaded(box) && this.m_9236_().m_6857_().m_61935_(box) &&
                this.m_9236_().m_45756_(this, box);
    }

    /**
     * Same test for the victim's own box, moved so its feet land at the given point.
     */
    private boolean spaceFor(LivingEntity victim, Vec3 at) {
        AABB box = victim.m_20191_().m_82383_(at.m_82546_(victim.m_20182_())).m_82406_(1.0E-3);
        return this.loaded(box) && this.m_9236_().m_6857_().m_61935_(box) &&
                this.m_9236_().m_45756_(victim, box);
    }

    /**
     * Sets the step that travel will apply this tick and counts blocked ticks. It does not move
     * the entity itself.
     */
    private void flyToward(Vec3 destination, double speed) {
        Vec3 offset = destination.m_82546_(this.m_20182_());
        // The step is capped by the remaining distance, so it never overshoots. For example, 0.5
        // blocks from the goal at speed 0.85 gives a step of 0.5.
        this.flightVelocity = offset.m_82556_() < 1.0E-4 ? Vec3.f_82478_ :
                offset.m_82541_().m_82490_(Math.min(speed, offset.m_82553_()));
        // Checks the human box swept along the step, so a blocked path zeroes the step before any
        // movement is tried.
        AABB corridor = this.humanBox(this.m_20182_()).m_82369_(this.flightVelocity).m_82406_(1.0E-3);
        if (!this.loaded(corridor) || !this.m_9236_().m_6857_().m_61935_(corridor) ||
                !this.m_9236_().m_45756_(this, corridor)) {
            this.flightVelocity = Vec3.f_82478_;
            this.blockedTicks++;
        } else {
            this.blockedTicks = 0;
        }
        this.face(destination.m_82520_(0.0, 0.4, 0.0));
    }

    /**
     * In bat form, server-side movement uses only the step from flyToward, applied with
     * collisions. Vanilla motion is cleared and fall distance reset, so there is no drift or fall
     * damage.
     */
    @Override
    public void m_7023_(Vec3 input) {
        if (this.isBatForm()) {
            if (!this.m_9236_().f_46443_) {
                Vec3 before = this.m_20182_();
                this.m_6478_(MoverType.SELF, this.flightVelocity);
                Vec3 span = this.m_20182_().m_82546_(before);
                // Leaves a trail of three blood dust puffs at 0, 1/3 and 2/3 of the distance
                // actually moved.
                for (int i = 0; i < 3; i++) {
                    this.particles(before.m_82549_(span.m_82490_(i / 3.0)).m_82520_(0.0, 0.3, 0.0), 1);
                }
            }
            // Runs on both sides, so client prediction does not add drift of its own.
            this.m_20256_(Vec3.f_82478_);
            this.f_19789_ = 0.0F;
        } else if (this.getCombatState() == GRAB || this.getCombatState() == BLOOD_DRINK || this.isDeathSequence()) {
            this.m_20256_(Vec3.f_82478_);
            this.f_19789_ = 0.0F;
        } else {
            super.m_7023_(input);
        }
    }

    /**
     * 0.8 blocks ahead along the facing direction, computed from yaw, and 0.1 above the vampire's
     * feet.
     */
    private Vec3 holdPosition() {
        double yaw = Math.toRadians(this.m_146908_());
        // Slightly in front of the vampire, along the way it faces.
        return this.m_20182_().m_82520_(-Math.sin(yaw) * 0.8, 0.1, Math.cos(yaw) * 0.8);
    }

    /**
     * Only the current grabbed target may mount, only in GRAB, and only when nothing else is
     * riding.
     */
    @Override
    protected boolean m_7310_(Entity passenger) {
        return this.getCombatState() == GRAB && passenger == this.grabbedTarget &&
                this.m_20197_().isEmpty();
    }
    /**
     * Each tick the held victim is placed at the hold point instead of the default seat, so it
     * stays in front of the vampire as it turns.
     */
    @Override
    protected void m_19956_(Entity passenger, Entity.MoveFunction move) {
        if (this.getCombatState() == GRAB && this.m_20363_(passenger)) {
            Vec3 at = this.holdPosition();
            move.m_20372_(passenger, at.f_82479_, at.f_82480_, at.f_82481_);
        } else {
            super.m_19956_(passenger, move);
        }
    }
    /**
     * With no controlling passenger, the rider never steers the vampire.
     */
    @Nullable @Override public LivingEntity m_6688_() {
        return null;
    }
    @Override public boolean shouldRiderSit() {
        return false;
    }

    @Override public boolean canRiderInteract() {
        return true;
    }

    /**
     * A released passenger stays where it is when its box fits there. Otherwise the default
     * dismount spot is used.
     */
    @Override
    public Vec3 m_7688_(LivingEntity passenger) {
        return this.spaceFor(passenger, passenger.m_20182_()) ? passenger.m_20182_() :
                super.m_7688_(passenger);
    }

    /**
     * During the death sequence all damage is refused. One damage type skips the remaining
     * countdown and finishes without the blast.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.isDeathSequence()) {
            // The death sequence ignores damage; only this damage type ends it at once, without the blast.
            if (!this.m_9236_().f_46443_ && source.m_276093_(DamageTypes.f_286979_)) {
                this.finishDeath(false);
            }
            return false;
        }
        float before = this.m_21223_();
        boolean hit = super.m_6469_(source, amount);
        // Six health lost during a hold ends it. For example, two hits of 3.0 after mounting
        // release the victim.
        if (!this.m_9236_().f_46443_ && this.getCombatState() == GRAB && hit) {
            this.grabDamageTaken += Math.max(0.0F, before - this.m_21223_());
            if (this.grabDamageTaken >= 6.0F) {
                this.releaseGrab();
            }
        }
        // Six health lost while retreating or drinking cancels the drink through recover, and the
        // stored healing is lost.
        if (!this.m_9236_().f_46443_ && hit && (this.getCombatState() == BLOOD_RETREAT ||
                this.getCombatState() == BLOOD_DRINK)) {
            this.drinkDamageTaken += Math.max(0.0F, before - this.m_21223_());
            if (this.drinkDamageTaken >= 6.0F) {
                this.recover();
            }
        }
        return hit;
    }

    /**
     * Against vampire players, melee gets a temporary total multiplier of 1.5, so 8 base attack
     * becomes 12 before other effects.
     */
    @Override
    public boolean m_7327_(Entity target) {
        if (this.m_9236_().f_46443_ || this.isDeathSequence()) {
            return false;
        }
        AttributeInstance attack = this.m_21051_(Attributes.f_22281_);
        // The bonus is added only when no modifier with this id is already present.
        if (target instanceof Player player && VampirismManager.isVampire(player) &&
                attack != null && attack.m_22111_(DAMAGE_BONUS_ID) == null) {
            attack.m_22118_(new AttributeModifier(DAMAGE_BONUS_ID, "Vampire prey damage",
                    0.5, AttributeModifier.Operation.MULTIPLY_TOTAL));
            // Removing the bonus in finally keeps it from outliving this single attack, even if
            // the attack throws.
            try {
                return super.m_7327_(target);
            } finally {
                attack.m_22120_(DAMAGE_BONUS_ID);
            }
        }
        return super.m_7327_(target);
    }

    /**
     * Players are turned into vampires and told once. Any other living victim gets a vampirism
     * effect with infinite duration.
     */
    private void infect(LivingEntity victim) {
        if (victim instanceof Player player) {
            if (!VampirismManager.isVampire(player)) {
                VampirismManager.makeVampire(player);
                this.tell(player, "message.hauntedhallows.vampire.infected", false);
            }
        } else {
            victim.m_7292_(new MobEffectInstance(ModEffects.VAMPIRISM.get(), -1, 0, false, true));
        }
    }

    /**
     * Only players receive messages, in dark red, either above the hotbar or in chat.
     */
    private void tell(LivingEntity target, String key, boolean actionBar) {
        if (target instanceof Player player) {
            player.m_5661_(Component.m_237115_(key).m_130940_(ChatFormatting.DARK_RED), actionBar);
        }
    }

    /**
     * Spawns particles only on the server level, spread 0.08 around the point.
     */
    private void particles(Vec3 at, int count) {
        if (this.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(BLOOD, at.f_82479_, at.f_82480_, at.f_82481_, count, 0.08, 0.08, 0.08, 0.0);
        }
    }

    /**
     * Turns eyes, head and body together, so the pose matches the look direction at once.
     */
    private void face(Vec3 point) {
        this.m_7618_(EntityAnchorArgument.Anchor.EYES, point);
        this.m_5616_(this.m_146908_());
        this.f_20883_ = this.m_146908_();
    }

    /**
     * Turns lethal damage into the DEATH state. The real death happens in finishDeath, which calls
     * the parent death handling directly.
     */
    @Override
    public void m_6667_(DamageSource source) {
        if (this.finishingDeath) {
            super.m_6667_(source);
            return;
        }
        if (this.m_9236_().f_46443_ || this.isDeathSequence() || this.m_213877_()) {
            return;
        }

        // Death is delayed: the vampire stays at 1 health and the sequence ends in the curse blast.
        this.finishingSource = source;
        if (source.m_7639_() != null) {
            this.deathKillerId = source.m_7639_().m_20148_();
        }
        // The current target is preferred, then the last attacker, so the dying vampire faces
        // whoever fought it.
        LivingEntity last = this.validTarget(this.m_5448_()) ? this.m_5448_() : this.m_21188_();
        if (this.validTarget(last)) {
            this.lastTargetId = last.m_20148_();
            this.deathLook = last.m_146892_();
        }
        // Health is held at 1 and AI turned off while the countdown runs. Fire is cleared and the
        // bar is emptied.
        this.m_21153_(1.0F);
        this.setState(DEATH);
        this.m_21557_(true);
        this.m_20095_();
        this.bossEvent.m_142711_(0.0F);
        if (last instanceof Player) {
            this.tell(last, "message.hauntedhallows.vampire.death_warning", true);
        }
    }

    /**
     * The death countdown runs here, because the AI step returns early in DEATH. Outside GRAB, any
     * leftover passenger is ejected each tick.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_ || this.m_213877_()) {
            return;
        }
        if (this.isDeathSequence()) {
            this.m_20256_(Vec3.f_82478_);
            // The last target is looked up again by id each tick, so the vampire keeps turning
            // toward it while it moves.
            if (this.lastTargetId != null && this.m_9236_() instanceof ServerLevel level &&
                    level.m_8791_(this.lastTargetId) instanceof LivingEntity last && this.validTarget(last)) {
                this.deathLook = last.m_146892_();
            }
            if (this.deathLook != null) {
                this.face(this.deathLook);
            }
            this.stateTicks++;
            if (this.stateTicks % 4 == 0) {
                this.particles(this.m_146892_(), 6);
            }
            // After 60 ticks, 3 seconds, the sequence ends with the curse blast.
            if (this.stateTicks >= DEATH_TICKS) {
                this.finishDeath(true);
            }
        } else if (this.getCombatState() != GRAB && this.m_20160_()) {
            this.m_20153_();
        }
    }

    /**
     * Runs once. With explode set, it blasts first, then picks a death source, zeroes health, runs
     * the parent death, hides the bar and removes the entity.
     */
    private void finishDeath(boolean explode) {
        if (this.finishingDeath || this.m_213877_()) {
            return;
        }
        this.finishingDeath = true;
        if (explode) {
            this.curseBlast();
        }

        // With no stored source, as after a reload, the killer is rebuilt from its saved id. A
        // player killer is also recorded as the last player attacker for 100 ticks.
        DamageSource source = this.finishingSource;
        if (source == null && this.deathKillerId != null && this.m_9236_() instanceof ServerLevel level) {
            Entity killer = level.m_8791_(this.deathKillerId);
            if (killer instanceof Player player) {
                source = this.m_269291_().m_269075_(player);
                this.f_20888_ = player;
                this.f_20889_ = 100;
            } else if (killer instanceof LivingEntity living) {
                source = this.m_269291_().m_269333_(living);
            }
        }
        // A generic source is used when neither a stored source nor a living killer exists.
        if (source == null) {
            source = this.m_269291_().m_269264_();
        }
        this.m_21153_(0.0F);
        super.m_6667_(source);
        this.bossEvent.m_7706_();
        this.m_142687_(Entity.RemovalReason.KILLED);
    }

    /**
     * Visual and sound effects plus a game event, then damage and knockback to every living
     * non-spectator entity within the grown bounding box.
     */
    private void curseBlast() {
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        Vec3 center = this.m_20182_().m_82520_(0.0, 0.9, 0.0);
        level.m_8767_(ParticleTypes.f_123812_, center.f_82479_, center.f_82480_, center.f_82481_,
                1, 0.0, 0.0, 0.0, 0.0);
        level.m_8767_(BLOOD, center.f_82479_, center.f_82480_, center.f_82481_,
                80, 1.5, 1.0, 1.5, 0.05);
        level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11913_, SoundSource.HOSTILE, 2.0F, 0.8F);
        this.m_146850_(GameEvent.f_157812_);
        DamageSource source = this.m_269291_().m_269036_(this, this);
        // The search box is the vampire's box grown by 5, so some corners lie beyond the 5-block
        // radius and are filtered by the falloff below.
        for (LivingEntity victim : level.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(BLAST_RADIUS),
                entity -> entity != this && entity.m_6084_() && !entity.m_5833_())) {
            double distance = victim.m_20182_().m_82554_(center);
            // Strength is linear falloff times exposure. For example, 2.5 blocks away and fully
            // exposed gives 0.5, which means 5 damage and a knockback of 0.4 plus 0.15 upward.
            double strength = Math.max(0.0, 1.0 - distance / BLAST_RADIUS) *
                    Explosion.m_46064_(center, victim);
            if (strength <= 0.0 || !victim.m_6469_(source, (float) (BLAST_DAMAGE * strength))) {
                continue;
            }
            // Only victims that accepted the damage are infected and knocked back.
            this.infect(victim);
            Vec3 knockback = victim.m_20182_().m_82546_(center);
            if (knockback.m_82556_() > 1.0E-3) {
                knockback = knockback.m_82541_().m_82490_(strength * 0.8).m_82520_(0.0, 0.15, 0.0);
                victim.m_5997_(knockback.f_82479_, knockback.f_82480_, knockback.f_82481_);
            }
        }
    }

    /**
     * Saves the swarm flag, cooldowns, death flag, state ticks and the death look data. Other
     * combat states are not written.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("VampireSwarmUsed", this.swarmUsed);
        tag.m_128405_("VampireBiteCooldown", this.biteCooldown);
        tag.m_128405_("VampireKnifeCooldown", this.knifeCooldown);
        tag.m_128405_("VampireSpecialRest", this.specialRest);
        tag.m_128379_("VampireDeathSequence", this.isDeathSequence());
        // Written whatever the state. It is only read back when the death flag is set.
        tag.m_128405_("VampireDeathTicks", this.stateTicks);
        if (this.lastTargetId != null) {
            tag.m_128362_("VampireLastTarget", this.lastTargetId);
        }
        if (this.deathKillerId != null) {
            tag.m_128362_("VampireDeathKiller", this.deathKillerId);
        }
        if (this.deathLook != null) {
            tag.m_128347_("VampireLookX", this.deathLook.f_82479_);
            tag.m_128347_("VampireLookY", this.deathLook.f_82480_);
            tag.m_128347_("VampireLookZ", this.deathLook.f_82481_);
        }
    }

    /**
     * Restores the saved values with clamps, then enters DEATH or NORMAL through setState, so
     * equipment and passengers are reset as well.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.swarmUsed = tag.m_128471_("VampireSwarmUsed");
        // Clamped, then raised to at least 160. For example, a saved 0 becomes 160, so a loaded
        // vampire never bites or throws the knife at once.
        this.biteCooldown = Math.max(160,
                Mth.m_14045_(tag.m_128451_("VampireBiteCooldown"), 0, 600));
        this.knifeCooldown = Math.max(160,
                Mth.m_14045_(tag.m_128451_("VampireKnifeCooldown"), 0, 480));
        this.specialRest = Mth.m_14045_(tag.m_128451_("VampireSpecialRest"),
                0, SPECIAL_REST_TICKS);
        if (tag.m_128403_("VampireLastTarget")) {
            this.lastTargetId = tag.m_128342_("VampireLastTarget");
        }
        if (tag.m_128403_("VampireDeathKiller")) {
            this.deathKillerId = tag.m_128342_("VampireDeathKiller");
        }
        if (tag.m_128441_("VampireLookX")) {
            this.deathLook = new Vec3(tag.m_128459_("VampireLookX"),
                    tag.m_128459_("VampireLookY"), tag.m_128459_("VampireLookZ"));
        }
        // setState zeroes stateTicks, so the saved count is restored after it. The clamp to 59
        // leaves at least one tick before the blast.
        if (tag.m_128471_("VampireDeathSequence")) {
            this.m_21153_(1.0F);
            this.setState(DEATH);
            this.stateTicks = Mth.m_14045_(tag.m_128451_("VampireDeathTicks"), 0, DEATH_TICKS - 1);
            this.m_21557_(true);
        } else {
            // Combat states other than the death sequence are not saved; a loaded vampire starts in the normal state.
            this.setState(NORMAL);
        }
        // Persistence is set again after loading, so the boss never despawns.
        this.m_21530_();
        this.updateBossBar();
    }

    /**
     * Progress is health over max, clamped to 0..1, so 100 of 400 shows 0.25. It stays empty
     * during the death sequence.
     */
    private void updateBossBar() {
        this.bossEvent.m_6456_(this.m_5446_());
        this.bossEvent.m_142711_(this.isDeathSequence() ? 0.0F : Mth.m_14036_(this.m_21223_() / this.m_21233_(), 0.0F, 1.0F));
    }

    /**
     * The bar is refreshed before a newly tracking player is added, so they never see stale
     * values.
     */
    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.updateBossBar();
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    /**
     * The mob type is fixed, whatever the state.
     */
    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    /**
     * Never despawns because of distance.
     */
    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    /**
     * Before the normal AI step, sun exposure sets the living vampire on fire for 8 seconds. This
     * is skipped during the death sequence.
     */
    @Override
    public void m_8107_() {
        if (!this.m_9236_().f_46443_ && this.m_6084_() && !this.isDeathSequence() && this.m_21527_()) {
            this.m_20254_(8);
        }
        super.m_8107_();
    }

    /**
     * Can only be pushed in NORMAL, so collisions cannot disturb flights, holds or the drink.
     */
    @Override
    public boolean m_6094_() {
        return this.getCombatState() == NORMAL && super.m_6094_();
    }

    /**
     * Uses the same hurt sound for every damage source.
     */
    @Nullable
    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12323_;
    }
    /**
     * No death sound. The curse blast plays its own sound instead.
     */
    @Nullable @Override protected SoundEvent m_5592_() {
        return null;
    }
}

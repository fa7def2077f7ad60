/*
 * Runs a boss fight as a chain of phases kept in boolean flags. The first valid target triggers a
 * first wave of minions, and while any of them lives a shield refuses almost all damage. The
 * server-side update prunes the minion UUID list every 20 counter steps, breaks the shield when
 * the list empties, starts a second wave once health is at or below half, and switches to a final
 * melee-and-orbit cycle when that wave is gone. Movement and fireball patterns run on their own
 * wrapping counters. The phase flags, the minion UUIDs and two cycle counters are saved to NBT and
 * read back, so a reloaded boss resumes its phase.
 */
package com.beltalio.hauntedhallows.entity;

import com.beltalio.hauntedhallows.combat.DemonAllies;
import com.beltalio.hauntedhallows.combat.HolyDamage;
import com.beltalio.hauntedhallows.entity.ai.GhostMoveControl;
import com.beltalio.hauntedhallows.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class DemonEntity extends Monster {

    /**
     * The bar's progress is set from the health ratio on every server update, and its colour is
     * set from shieldBroken in updateBossBarName.
     */
    private final ServerBossEvent bossBar = new ServerBossEvent(
            Component.m_237115_("entity.hauntedhallows.demon"),
            BossEvent.BossBarColor.RED,
            BossEvent.BossBarOverlay.PROGRESS);

    /**
     * Holds only minions that spawnMinion actually added to the level. The shield stays up until
     * pruning empties this list.
     */
    private final List<UUID> minionIds = new ArrayList<>();
    /**
     * Set once, on the first valid target. It gates the shield particles, the minion pruning and
     * all combat.
     */
    private boolean waveStarted;
    /**
     * False while the current wave is alive. beginSecondWave sets it back to false, and the damage
     * filter and bar colour follow it.
     */
    private boolean shieldBroken;
    /**
     * Number of updates to skip before pruning starts. It is reset to 100 by beginSecondWave and
     * on load.
     */
    private int checkDelay = 100;
    /**
     * Position in the 160-step fireball cycle. It is not saved, so after a reload it restarts at
     * 0.
     */
    private int rangedAttackTick;
    private boolean secondWaveStarted;
    /**
     * Turns on only when the second wave's list empties. After that, tickFinalCombat drives
     * movement.
     */
    private boolean finalPhase;
    private Vec3 rangedMoveTarget;
    private int moveRetargetTicks;
    /**
     * Both cycle counters run from 0 to 179, wrap to 0, and are saved.
     */
    private int finalCombatTick;
    private int rangedCombatTick;
    /**
     * Shared by both melee phases, so a cooldown started in one phase carries into the next.
     */
    private int meleeCooldown;
    /**
     * Remembers the last enlarged state, so dimensions are refreshed only when it changes.
     */
    private boolean wasEnlarged;

    public DemonEntity(EntityType<? extends DemonEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 500;
        // The move control is replaced with GhostMoveControl. updateBossBarName runs at the end so
        // the bar starts purple, because shieldBroken starts false.
        this.f_21342_ = new GhostMoveControl(this);
        this.m_20242_(true);
        this.m_21530_();
        this.updateBossBarName();
    }

    // The demon grows once its health drops to half or below.
    public boolean isEnlarged() {
        // The check that the maximum is above zero keeps a zero maximum from counting as enlarged.
        // For example, a maximum of 666 makes 333 or less return true.
        return this.m_21233_() > 0.0F && this.m_21223_() <= this.m_21233_() * 0.5F;
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        EntityDimensions dimensions = super.m_6972_(pose);
        // While enlarged, the base dimensions are scaled by 1.35.
        return isEnlarged() ? dimensions.m_20388_(1.35F) : dimensions;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the base Monster attributes and overrides six of them.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 666.0)
                .m_22268_(Attributes.f_22284_, 0.0)
                .m_22268_(Attributes.f_22277_, 48.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22281_, 13.0)
                .m_22268_(Attributes.f_22280_, 0.38);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    public void m_8119_() {
        // Both flags are set again before the parent runs on every call, so any change made to
        // them elsewhere is overwritten.
        this.f_19794_ = true;
        this.m_20242_(true);
        super.m_8119_();
        boolean enlarged = isEnlarged();
        // m_6210_ runs only when the state flips, in either direction. It also runs after healing
        // back above half.
        if (enlarged != wasEnlarged) {
            wasEnlarged = enlarged;
            m_6210_();
        }
    }

    @Override
    protected void m_8099_() {
        // Targets whatever hurt the demon first (priority 0), otherwise the nearest player.
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 48.0F));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Everything below runs only on a ServerLevel.
        if (!(this.m_9236_() instanceof ServerLevel server)) return;

        // For example, 333 health out of 666 shows the bar at 0.5.
        bossBar.m_142711_(this.m_21223_() / this.m_21233_());

        if (this.f_19797_ % 20 == 0) {
            // Every 20 steps, minions are marked as allies again and any minion aimed at an ally
            // is retargeted.
            refreshMinionAllies(server);
        }

        LivingEntity target = this.m_5448_();
        // A target counts as valid only if it is alive and not allied. A player must also fail
        // both the m_7500_ and m_5833_ checks.
        boolean validTarget = target != null && target.m_6084_()
                && !m_7307_(target)
                && (!(target instanceof Player player) || (!player.m_7500_() && !player.m_5833_()));

        // While the shield is up, every fifth step spawns five particles. Each sits at a random
        // angle on a ring of radius 0.75 × width + 0.5 and at a random height within the body.
        if (waveStarted && !shieldBroken && this.f_19797_ % 5 == 0) {
            for (int i = 0; i < 5; i++) {
                double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
                double radius = this.m_20205_() * 0.75 + 0.5;
                server.m_8767_(
                        ParticleTypes.f_123745_,
                        this.m_20185_() + Math.cos(angle) * radius,
                        this.m_20186_() + this.f_19796_.m_188500_() * this.m_20206_(),
                        this.m_20189_() + Math.sin(angle) * radius,
                        1,
                        0,
                        0,
                        0,
                        0.01);
            }
        }

        // The first wave is summoned exactly once, on the first valid target.
        if (!waveStarted && validTarget) {
            waveStarted = true;
            summonFirstWave(server, target);
        }

        // Pruning waits for checkDelay to run out. It then drops UUIDs that no longer resolve or
        // whose entity is not alive, and an empty list breaks the shield.
        if (waveStarted && !shieldBroken) {
            if (checkDelay > 0) {
                checkDelay--;
            } else if (this.f_19797_ % 20 == 0) {
                minionIds.removeIf(id -> {
                    Entity minion = server.m_8791_(id);
                    return minion == null || !minion.m_6084_();
                });

                if (minionIds.isEmpty()) {
                    shieldBroken = true;
                    // When the second wave empties the list, finalPhase turns on. The condition at
                    // 184 is then false for good, so the shield never returns.
                    if (secondWaveStarted) finalPhase = true;
                    updateBossBarName();
                    server.m_5594_(null, this.m_20183_(),
                            SoundEvents.f_11738_,
                            SoundSource.HOSTILE, 2.0F, 0.6F);
                }
            }
        }

        // The second wave starts only once, and only after the first shield is broken and health
        // has reached half or below.
        if (shieldBroken && !secondWaveStarted
                && this.m_21223_() <= this.m_21233_() * 0.5F && validTarget) {
            beginSecondWave(server, target);
        }

        // While a shield is up, no movement method runs here. The compared distance is squared, as
        // 48 × 48 and reach × reach show elsewhere, so in the final phase fireballs fire only
        // beyond 8 blocks.
        if (waveStarted && validTarget) {
            if (finalPhase) {
                tickFinalCombat(server, target);
            } else if (shieldBroken && !secondWaveStarted) {
                tickRangedWraithCombat(server, target);
            }
            if (!finalPhase || this.m_20280_(target) > 64.0) {
                tickRangedAttacks(server, target);
            }
        }
    }

    /**
     * Runs a 180-step cycle. Steps 0–79 and 145–179 orbit the target, steps 80–111 dive at it and
     * try melee, and steps 112–144 retreat.
     */
    private void tickRangedWraithCombat(ServerLevel server, LivingEntity target) {
        this.m_21563_().m_24960_(target, 30.0F, 30.0F);
        if (meleeCooldown > 0) {
            meleeCooldown--;
        }

        if (rangedCombatTick >= 80 && rangedCombatTick < 145) {
            if (rangedCombatTick < 112) {
                this.m_21566_().m_6849_(
                        target.m_20185_(),
                        target.m_20186_() + 1.0,
                        target.m_20189_(),
                        1.5);
                // The reach is compared squared. For example, widths of 1.0 and 0.6 give a reach
                // of 2.6, compared against 6.76.
                double reach = this.m_20205_() * 2.0 + target.m_20205_();
                if (this.m_20280_(target) <= reach * reach && meleeCooldown == 0) {
                    meleeCooldown = 25;
                    this.m_6674_(InteractionHand.MAIN_HAND);
                    // The sound plays only if m_7327_ reports true.
                    if (this.m_7327_(target)) {
                        server.m_5594_(null, this.m_20183_(),
                                SoundEvents.f_12557_,
                                SoundSource.HOSTILE, 1.2F, 0.7F);
                    }
                }
            } else {
                // Flattening to the horizontal plane keeps the retreat point level with the
                // target. It lands 12 blocks from the target, on the side the demon is already on.
                Vec3 away = this.m_20182_().m_82546_(target.m_20182_());
                away = new Vec3(away.f_82479_, 0, away.f_82481_);
                // When the demon is almost directly above the target, the flat vector is near zero
                // and can't be normalised, so +x is used instead.
                if (away.m_82556_() < 0.01) away = new Vec3(1, 0, 0);
                Vec3 destination = target.m_20182_().m_82549_(away.m_82541_().m_82490_(12.0));
                moveAboveTerrain(server, destination.f_82479_, destination.f_82481_, target, 1.25);
            }
        } else {
            // The angle advances 0.075 radians per step. By step 79 it reaches 5.925, close to a
            // full circle of radius 10.
            double angle = rangedCombatTick * 0.075;
            double x = target.m_20185_() + Math.cos(angle) * 10.0;
            double z = target.m_20189_() + Math.sin(angle) * 10.0;
            moveAboveTerrain(server, x, z, target, 1.0);
        }

        rangedCombatTick++;
        if (rangedCombatTick >= 180) rangedCombatTick = 0;
    }

    /**
     * Faster than the ranged phase, using the same 180-step counter. Steps 0–69 chase with an
     * 18-step melee cooldown, steps 70–104 retreat to 11 blocks, and steps 105–179 orbit at radius
     * 9.
     */
    private void tickFinalCombat(ServerLevel server, LivingEntity target) {
        this.m_21563_().m_24960_(target, 30.0F, 30.0F);
        if (meleeCooldown > 0) {
            meleeCooldown--;
        }

        if (finalCombatTick < 70) {
            this.m_21566_().m_6849_(
                    target.m_20185_(),
                    target.m_20186_() + 1.0,
                    target.m_20189_(),
                    1.65);
            double reach = this.m_20205_() * 2.0 + target.m_20205_();
            if (this.m_20280_(target) <= reach * reach && meleeCooldown == 0) {
                meleeCooldown = 18;
                this.m_6674_(InteractionHand.MAIN_HAND);
                if (this.m_7327_(target)) {
                    server.m_5594_(null, this.m_20183_(),
                            SoundEvents.f_12557_,
                            SoundSource.HOSTILE, 1.2F, 0.7F);
                }
            }
        } else if (finalCombatTick < 105) {
            Vec3 away = this.m_20182_().m_82546_(target.m_20182_());
            away = new Vec3(away.f_82479_, 0, away.f_82481_);
            if (away.m_82556_() < 0.01) away = new Vec3(1, 0, 0);
            Vec3 destination = target.m_20182_().m_82549_(away.m_82541_().m_82490_(11.0));
            moveAboveTerrain(server, destination.f_82479_, destination.f_82481_, target, 1.35);
        } else {
            double angle = finalCombatTick * 0.085;
            double x = target.m_20185_() + Math.cos(angle) * 9.0;
            double z = target.m_20189_() + Math.sin(angle) * 9.0;
            moveAboveTerrain(server, x, z, target, 1.05);
        }

        finalCombatTick++;
        if (finalCombatTick >= 180) finalCombatTick = 0;
    }

    /**
     * Flies to the given x and z at the higher of two heights: three above the top heightmap
     * block, or two above the target. For example, ground at 64 and a target at 70 give 72.
     */
    private void moveAboveTerrain(ServerLevel server, double x, double z, LivingEntity target, double speed) {
        BlockPos ground = server.m_5452_(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                new BlockPos((int) Math.floor(x), 0, (int) Math.floor(z)));
        double y = Math.max(ground.m_123342_() + 3.0, target.m_20186_() + 2.0);
        this.m_21566_().m_6849_(x, y, z, speed);
    }

    /**
     * Clearing the list and setting checkDelay to 100 make the shield hold until pruning finds all
     * six new spawns gone.
     */
    private void beginSecondWave(ServerLevel server, LivingEntity target) {
        secondWaveStarted = true;
        shieldBroken = false;
        minionIds.clear();
        checkDelay = 100;
        rangedMoveTarget = null;
        moveRetargetTicks = 0;
        updateBossBarName();
        server.m_5594_(null, this.m_20183_(),
                SoundEvents.f_12563_,
                SoundSource.HOSTILE, 3.0F, 0.65F);
        server.m_254849_(this, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 3.5F,
                Level.ExplosionInteraction.NONE);
        // Players inside the box expanded by 10, and failing both player checks, get the effect
        // for 120 steps plus m_20254_(5).
        for (Player player : server.m_45976_(Player.class, this.m_20191_().m_82400_(10.0))) {
            if (!player.m_7500_() && !player.m_5833_()) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 120, 0));
                player.m_20254_(5);
            }
        }
        spawnMinion(server, target, ModEntities.REVENANT.get());
        spawnMinion(server, target, ModEntities.REVENANT.get());
        spawnMinion(server, target, ModEntities.WRAITH.get());
        spawnMinion(server, target, ModEntities.WRAITH.get());
        spawnMinion(server, target, EntityType.f_20497_);
        spawnMinion(server, target, EntityType.f_20497_);
    }

    private void moveDuringRangedStage(ServerLevel server, LivingEntity target) {
        if (--moveRetargetTicks <= 0 || rangedMoveTarget == null
                || this.m_20182_().m_82557_(rangedMoveTarget) < 3.0) {
            moveRetargetTicks = 70;
            rangedMoveTarget = null;
            for (int attempt = 0; attempt < 12; attempt++) {
                double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
                double radius = 7.0 + this.f_19796_.m_188500_() * 5.0;
                int x = (int) Math.floor(target.m_20185_() + Math.cos(angle) * radius);
                int z = (int) Math.floor(target.m_20189_() + Math.sin(angle) * radius);
                BlockPos ground = server.m_5452_(
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z));
                Vec3 candidate = new Vec3(x + 0.5, Math.max(ground.m_123342_() + 3.0, target.m_20186_() + 2.0), z + 0.5);
                if (server.m_45756_(this, this.m_20191_().m_82383_(candidate.m_82546_(this.m_20182_())))) {
                    rangedMoveTarget = candidate;
                    break;
                }
            }
        }

        if (rangedMoveTarget != null) {
            this.m_21566_().m_6849_(
                    rangedMoveTarget.f_82479_, rangedMoveTarget.f_82480_, rangedMoveTarget.f_82481_, 1.0);
        }
        this.m_21563_().m_24960_(target, 30.0F, 30.0F);
    }

    /**
     * Beyond 48 blocks the counter is held rather than advanced. Inside that range it runs a
     * 160-step volley.
     */
    private void tickRangedAttacks(ServerLevel server, LivingEntity target) {
        if (this.m_20280_(target) > 48.0 * 48.0) return;
        rangedAttackTick++;

        if (rangedAttackTick == 25) {
            server.m_5594_(null, this.m_20183_(),
                    SoundEvents.f_11701_, SoundSource.HOSTILE, 1.5F, 0.7F);
        }
        // Five small fireballs, four steps apart, following the warning sound at step 25.
        if (rangedAttackTick == 40 || rangedAttackTick == 44
                || rangedAttackTick == 48 || rangedAttackTick == 52
                || rangedAttackTick == 56) {
            shootSmallFireball(server, target);
        }
        if (rangedAttackTick == 110) {
            server.m_5594_(null, this.m_20183_(),
                    SoundEvents.f_11924_, SoundSource.HOSTILE, 2.0F, 0.7F);
        }
        // A large fireball comes 20 steps after the sound at step 110, and the cycle then wraps at
        // 160.
        if (rangedAttackTick == 130) {
            shootLargeFireball(server, target);
        }
        if (rangedAttackTick >= 160) {
            rangedAttackTick = 0;
        }
    }

    private Vec3 directionTo(LivingEntity target) {
        // The origin is 1.8 above the demon's base, matching fireballStart, so the shot is aimed
        // from where it spawns.
        Vec3 from = new Vec3(this.m_20185_(), this.m_20186_() + 1.8, this.m_20189_());
        Vec3 to = new Vec3(target.m_20185_(), target.m_20188_(), target.m_20189_());
        return to.m_82546_(from).m_82541_();
    }

    private Vec3 fireballStart(Vec3 direction) {
        // Only the horizontal parts of the direction push the spawn point 1.4 blocks out from the
        // body.
        return new Vec3(
                this.m_20185_() + direction.f_82479_ * 1.4,
                this.m_20186_() + 1.8,
                this.m_20189_() + direction.f_82481_ * 1.4);
    }

    private void shootSmallFireball(ServerLevel server, LivingEntity target) {
        // When the m_21574_ check for the target fails, the shot is skipped and the counter still
        // advances.
        if (!this.m_21574_().m_148306_(target)) return;
        Vec3 direction = directionTo(target);
        Vec3 start = fireballStart(direction);
        SmallFireball fireball = new SmallFireball(server, this,
                direction.f_82479_, direction.f_82480_, direction.f_82481_);
        // The constructor's own placement is replaced with the computed start.
        fireball.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
        server.m_7967_(fireball);
        server.m_5594_(null, this.m_20183_(),
                SoundEvents.f_11705_, SoundSource.HOSTILE, 1.5F, 0.8F);
    }

    private void shootLargeFireball(ServerLevel server, LivingEntity target) {
        if (!this.m_21574_().m_148306_(target)) return;
        Vec3 direction = directionTo(target);
        Vec3 start = fireballStart(direction);
        LargeFireball fireball = new LargeFireball(server, this,
                direction.f_82479_, direction.f_82480_, direction.f_82481_, 1);
        fireball.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
        server.m_7967_(fireball);
        server.m_5594_(null, this.m_20183_(),
                SoundEvents.f_11923_, SoundSource.HOSTILE, 2.0F, 0.8F);
    }

    /**
     * Makes five spawn attempts. Fewer minions appear if attempts fail.
     */
    private void summonFirstWave(ServerLevel server, LivingEntity target) {
        spawnMinion(server, target, ModEntities.REVENANT.get());
        spawnMinion(server, target, ModEntities.REVENANT.get());
        spawnMinion(server, target, EntityType.f_20524_);
        spawnMinion(server, target, EntityType.f_20524_);
        spawnMinion(server, target, EntityType.f_20497_);
        server.m_5594_(null, this.m_20183_(),
                SoundEvents.f_12563_, SoundSource.HOSTILE, 2.0F, 1.2F);
    }

    /**
     * Makes up to 12 tries and adds at most one minion.
     */
    private void spawnMinion(ServerLevel server, LivingEntity target, EntityType<? extends Mob> type) {
        for (int attempt = 0; attempt < 12; attempt++) {
            // Offsets run from −8 to 8. Spots closer than 4 blocks are rejected: (3, 2) gives 13
            // and is skipped, while (4, 0) gives 16 and is kept.
            int dx = this.f_19796_.m_188503_(17) - 8;
            int dz = this.f_19796_.m_188503_(17) - 8;
            if (dx * dx + dz * dz < 16) continue;

            BlockPos guess = target.m_20183_().m_7918_(dx, 0, dz);
            BlockPos pos = server.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, guess);
            // The spot, the block above it and the block below it must all pass their checks, or
            // the try is skipped.
            if (!server.m_8055_(pos).m_60795_()
                    || !server.m_8055_(pos.m_7494_()).m_60795_()
                    || !server.m_8055_(pos.m_7495_()).m_60819_().m_76178_()) {
                continue;
            }

            Mob minion = type.m_20615_(server);
            // A null from the type ends every remaining try, not just this one.
            if (minion == null) return;
            minion.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                    this.f_19796_.m_188501_() * 360.0F, 0.0F);
            // A minion that fails this check is never added, and the next try makes a new one.
            if (!server.m_45786_(minion)) continue;

            minion.m_6518_(server, server.m_6436_(pos), MobSpawnType.EVENT, null, null);
            minion.m_21530_();
            DemonAllies.mark(minion, this);
            minion.m_6710_(target);
            // A ZombifiedPiglin also gets the target's UUID and 600.
            if (minion instanceof ZombifiedPiglin piglin) {
                piglin.m_6925_(target.m_20148_());
                piglin.m_7870_(600);
            }
            // The UUID is recorded only when the add succeeds, so a failed add never holds the
            // shield up.
            if (server.m_7967_(minion)) {
                minionIds.add(minion.m_20148_());
                return;
            }
        }
    }

    @Override
    public boolean m_7307_(Entity other) {
        // Allies from DemonAllies are added on top of the parent's rule. The same check keeps
        // validTarget from accepting minions.
        return DemonAllies.allied(this, other) || super.m_7307_(other);
    }

    private void refreshMinionAllies(ServerLevel server) {
        for (UUID id : minionIds) {
            if (server.m_8791_(id) instanceof Mob minion) {
                DemonAllies.mark(minion, this);
                // A minion aimed at an ally is cleared and pointed at the demon's target, but only
                // if that target is alive and not allied to the minion; otherwise it is left with
                // none.
                if (DemonAllies.allied(minion, minion.m_5448_())) {
                    minion.m_6703_(null);
                    LivingEntity target = this.m_5448_();
                    minion.m_6710_(target != null && target.m_6084_()
                            && !DemonAllies.allied(minion, target) ? target : null);
                }
            }
        }
    }

    private void updateBossBarName() {
        // The name never changes. The colour is purple while the shield is up and red after it
        // breaks.
        bossBar.m_6456_(Component.m_237115_("entity.hauntedhallows.demon"));
        bossBar.m_6451_(shieldBroken ? BossEvent.BossBarColor.RED : BossEvent.BossBarColor.PURPLE);
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        // Returns false for every distance.
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // While the shield is up, only the two exempt damage types get through.
        if (shieldBroken || source.m_276093_(DamageTypes.f_286979_) || source.m_276093_(DamageTypes.f_268724_)) {
            // Even when the shield lets a hit through, sources in the f_268524_ tag are refused
            // unless HolyDamage marks them as holy.
            if (source.m_269533_(DamageTypeTags.f_268524_) && !HolyDamage.isHoly(source)) {
                return false;
            }
            return super.m_6469_(source, amount);
        }
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("HHWaveStarted", waveStarted);
        tag.m_128379_("HHShieldBroken", shieldBroken);
        // The list is stored as a count plus keys HHMinion0 to HHMinion(count−1).
        // rangedAttackTick, checkDelay and meleeCooldown are not saved.
        tag.m_128405_("HHMinionCount", minionIds.size());
        tag.m_128379_("HHSecondWaveStarted", secondWaveStarted);
        tag.m_128379_("HHFinalPhase", finalPhase);
        for (int i = 0; i < minionIds.size(); i++) {
            tag.m_128362_("HHMinion" + i, minionIds.get(i));
        }
        tag.m_128405_("HHFinalCombatTick", finalCombatTick);
        tag.m_128405_("HHRangedCombatTick", rangedCombatTick);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        waveStarted = tag.m_128471_("HHWaveStarted");
        shieldBroken = tag.m_128471_("HHShieldBroken");
        minionIds.clear();
        secondWaveStarted = tag.m_128471_("HHSecondWaveStarted");
        finalCombatTick = tag.m_128451_("HHFinalCombatTick");
        rangedCombatTick = tag.m_128451_("HHRangedCombatTick");
        finalPhase = tag.m_128471_("HHFinalPhase");
        // Indices whose key has no UUID are skipped, so a gap shortens the list instead of
        // failing.
        for (int i = 0; i < tag.m_128451_("HHMinionCount"); i++) {
            String key = "HHMinion" + i;
            if (tag.m_128403_(key)) {
                minionIds.add(tag.m_128342_(key));
            }
        }
        // Loaded minions get 100 updates before the first prune.
        checkDelay = 100;
        updateBossBarName();
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // Each player passed here is added to the bar, and the matching override removes them.
        bossBar.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        bossBar.m_6539_(player);
    }
}

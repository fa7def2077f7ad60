/*
 * Runs a boss monster whose synced combat phase drives a per-tick state machine. A first-round
 * werewolf starts concealed and waits in STALK, then AMBUSH runs it down to reveal it and start a
 * 35-second duel that ends in FLEE and removal. A rematch skips that opening, uses stronger stats,
 * spawns a wolf pack once and infects players its pounce hurts. m_8024_ runs every tick: it binds
 * the owner, keeps the timer and starts the pounce windup out of CHASE. The melee goal acts only
 * in CHASE and SpecialGoal (via tickSpecial) in every other phase, so the phase alone decides
 * which goal moves the mob. Players collected by remember are rewarded on death, and the state
 * survives saving through the NBT methods at the end.
 */
package com.beltalio.hauntedhallows.entity;

import com.beltalio.hauntedhallows.event.WerewolfEncounters;
import com.beltalio.hauntedhallows.werewolf.LycanthropyManager;
import com.beltalio.hauntedhallows.werewolf.WerewolfEncounterData;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

public final class WerewolfEntity extends Monster {
    /**
     * Phase values stored in the synced PHASE entry; the melee goal runs only in CHASE, and each
     * of the other phases is handled in tickSpecial.
     */
    public static final int CHASE = 0;
    public static final int WINDUP = 1;
    public static final int POUNCE = 2;
    public static final int RECOVER = 3;
    public static final int FLEE = 5;
    public static final int STALK = 6;
    public static final int AMBUSH = 7;
    /**
     * Prefix that spawnPack joins with this werewolf's UUID to tag each wolf it spawns.
     */
    public static final String PACK_TAG = "hauntedhallows_pack:";
    /**
     * Length of the first-round duel in ticks: 20 ticks per second times 35 seconds gives 700.
     */
    private static final int INTRO_LIMIT = 20 * 35;
    /**
     * Synced so the phase read by combatPhase is the same on both sides; m_8097_ registers it with
     * STALK as the default.
     */
    private static final EntityDataAccessor<Integer> PHASE = SynchedEntityData.m_135353_(
            WerewolfEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Starts blue for a first round; setRematch repaints it red for a rematch.
     */
    private final ServerBossEvent bossBar = new ServerBossEvent(
            m_5446_(), BossEvent.BossBarColor.BLUE, BossEvent.BossBarOverlay.PROGRESS);
    /**
     * UUIDs of players who hit or were hit by the werewolf; the death handler rewards these
     * players.
     */
    private final Set<UUID> participants = new HashSet<>();
    /**
     * UUIDs of wolves spawned by spawnPack; used to ignore their damage, treat them as allies and
     * remove them with the boss.
     */
    private final Set<UUID> pack = new HashSet<>();
    private boolean rematch;
    private boolean openingDone;
    private boolean packSpawned;
    private boolean victoryHandled;
    /**
     * The player this encounter belongs to; null until bindEncounter runs or the first valid
     * player target is taken in m_8024_.
     */
    private UUID encounterPlayer;
    private UUID pounceVictim;
    private int introAge;
    /**
     * Countdown for timed phases (WINDUP, POUNCE, RECOVER, FLEE); set to 0 for untimed ones.
     */
    private int phaseTicks;
    private int pounceCooldown = 60;
    private int stalkTicks;
    /**
     * Game time at which the first-round duel ends; 0 means the deadline has not been fixed yet.
     */
    private long introDeadline;
    private Vec3 pounceAim = Vec3.f_82478_;
    private Vec3 fleePoint = Vec3.f_82478_;

    public WerewolfEntity(EntityType<? extends WerewolfEntity> type, Level level) {
        super(type, level);
        f_21364_ = 60;
        m_21530_();
        // Server-side only: a new werewolf starts concealed with an endless effect (duration -1,
        // particles hidden) to match its default STALK phase.
        if (!level.f_46443_) {
            m_7292_(new MobEffectInstance(MobEffects.f_19609_, -1, 0, false, false));
            m_6842_(true);
        }
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType reason, SpawnGroupData spawnData, CompoundTag spawnTag) {
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, spawnData, spawnTag);
        if (reason == MobSpawnType.SPAWN_EGG) {
            setRematch(true);
            openingDone = true;
            m_21153_(m_21233_());
            m_21195_(MobEffects.f_19609_);
            m_6842_(false);
            phase(CHASE, 0);
        }
        return result;
    }

    /**
     * These values equal the non-rematch set in setRematch, which later overwrites the first four;
     * the last two are never changed.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 320.0D)
                .m_22268_(Attributes.f_22281_, 10.0D)
                .m_22268_(Attributes.f_22279_, 0.34D)
                .m_22268_(Attributes.f_22284_, 2.0D)
                .m_22268_(Attributes.f_22278_, 0.6D)
                .m_22268_(Attributes.f_22277_, 48.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(PHASE, STALK);
    }

    public int combatPhase() {
        return f_19804_.m_135370_(PHASE);
    }

    public boolean isRematch() {
        return rematch;
    }

    /**
     * False while no player is bound, since equals(null) returns false.
     */
    public boolean isBoundTo(ServerPlayer player) {
        return player.m_20148_().equals(encounterPlayer);
    }

    public boolean isPackMember(Wolf wolf) {
        return pack.contains(wolf.m_20148_());
    }

    private void phase(int value, int duration) {
        f_19804_.m_135381_(PHASE, value);
        phaseTicks = duration;
    }

    /**
     * Swaps the bar colour and four attributes between the two stat sets, e.g. true gives 420
     * health, 14 damage, 0.37 speed and 6 armor value. Current health is left alone, so callers
     * refill it afterwards.
     */
    public void setRematch(boolean value) {
        rematch = value;
        bossBar.m_6451_(value ? BossEvent.BossBarColor.RED : BossEvent.BossBarColor.BLUE);
        m_21051_(Attributes.f_22276_).m_22100_(value ? 420.0D : 320.0D);
        m_21051_(Attributes.f_22281_).m_22100_(value ? 14.0D : 10.0D);
        m_21051_(Attributes.f_22279_).m_22100_(value ? 0.37D : 0.34D);
        m_21051_(Attributes.f_22284_).m_22100_(value ? 6.0D : 2.0D);
    }

    /**
     * A second round skips the opening and fights at once. A first round returns to STALK and
     * keeps the concealment applied in the constructor.
     */
    public void bindEncounter(ServerPlayer player, boolean secondRound) {
        encounterPlayer = player.m_20148_();
        setRematch(secondRound);
        m_21153_(m_21233_());
        m_6710_(player);
        if (secondRound) {
            openingDone = true;
            m_21195_(MobEffects.f_19609_);
            m_6842_(false);
            phase(CHASE, 0);
        } else {
            phase(STALK, 0);
        }
    }

    /**
     * A valid target is non-null, alive and in the same level; players are also rejected when
     * either of the two player mode checks returns true.
     */
    private boolean valid(LivingEntity target) {
        return target != null && target.m_6084_() && target.m_9236_() == m_9236_()
                && (!(target instanceof Player player) || !player.m_7500_() && !player.m_5833_());
    }

    /**
     * Goal priorities: floating first, then SpecialGoal, then melee. Both take movement, so the
     * CHASE checks on each keep them from running at the same time.
     */
    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new SpecialGoal());
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.25D, true) {
            @Override
            public boolean m_8036_() {
                return combatPhase() == CHASE && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return combatPhase() == CHASE && super.m_8045_();
            }

            @Override
            protected double m_6639_(LivingEntity target) {
                return 6.25D;
            }
        });
        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Claims move, look and jump so that during special phases no lower-priority goal steers the
     * mob while tickSpecial controls it.
     */
    private final class SpecialGoal extends Goal {
        SpecialGoal() {
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
        }

        @Override
        public boolean m_8036_() {
            return combatPhase() != CHASE;
        }

        @Override
        public boolean m_8045_() {
            return m_8036_();
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            tickSpecial();
        }

        @Override
        public void m_8041_() {
            m_21573_().m_26573_();
        }
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Nothing runs after death; the death and removal handlers take over.
        if (!m_6084_()) return;
        // The first valid player target becomes the owner; only a first round reports that the
        // intro has started.
        if (encounterPlayer == null && m_5448_() instanceof ServerPlayer player && valid(player)) {
            encounterPlayer = player.m_20148_();
            if (!rematch) LycanthropyManager.markIntroStarted(player);
        }
        // The owner is looked up by UUID among online players each tick, so it is null while that
        // player is offline.
        ServerPlayer owner = encounterPlayer == null ? null
                : ((ServerLevel) m_9236_()).m_7654_().m_6846_().m_11259_(encounterPlayer);
        // A first-round werewolf whose owner is offline, dead, in another level or in one of the
        // two excluded modes discards itself. The removal handler then frees the encounter and
        // schedules a retry.
        if (!rematch && encounterPlayer != null && !valid(owner)) {
            m_146870_();
            return;
        }
        // During the opening the concealing effect is reapplied if it was removed, and the owner
        // is kept as the target.
        if (!rematch && !openingDone) {
            if (!m_21023_(MobEffects.f_19609_)) {
                m_7292_(new MobEffectInstance(MobEffects.f_19609_, -1, 0, false, false));
            }
            if (owner != null) {
                m_6710_(owner);
            }
        }
        // The pack is spawned once, on the first tick a rematch finds its owner online.
        if (rematch && !packSpawned && owner != null) {
            spawnPack(owner);
        }
        if (!rematch && openingDone && combatPhase() != FLEE) {
            // The deadline is fixed from the remaining time, so a reloaded introAge resumes.
            // Example: introAge 300 gives a deadline 400 ticks from now; introAge is then
            // recomputed from the deadline, clamped to 0..700, for the bar and for saving.
            if (introDeadline == 0L) {
                introDeadline = m_9236_().m_46467_() + Math.max(0, INTRO_LIMIT - introAge);
            }
            introAge = (int) Math.min(INTRO_LIMIT, Math.max(0L, INTRO_LIMIT - (introDeadline - m_9236_().m_46467_())));
            if (m_9236_().m_46467_() >= introDeadline) {
                beginFlee(owner);
            }
        }
        // Counts down by one each tick.
        if (pounceCooldown > 0) {
            pounceCooldown--;
        }
        LivingEntity target = m_5448_();
        // A pounce starts from CHASE only with the cooldown at zero, the mob on the ground, sight
        // of the target, and squared distance between 9 and 100, i.e. 3 to 10 blocks. The aim
        // point and victim are frozen now, and the windup lasts 14 ticks.
        if (combatPhase() == CHASE && valid(target) && pounceCooldown == 0 && m_20096_()
                && m_20280_(target) >= 9.0D && m_20280_(target) <= 100.0D && m_142582_(target)) {
            pounceAim = target.m_20182_();
            pounceVictim = target.m_20148_();
            phase(WINDUP, 14);
            m_21573_().m_26573_();
            m_5496_(SoundEvents.f_12619_, 1.8F, 0.6F);
        }
        updateBossBar();
    }

    private void updateBossBar() {
        // During the first-round duel the bar shows the seconds left, rounded up: introAge 681
        // gives (19 + 19) / 20 = 1, and introAge 700 gives 0. Otherwise it shows the name.
        bossBar.m_6456_(!rematch && openingDone && combatPhase() != FLEE
                ? Component.m_237110_("entity.hauntedhallows.werewolf.timed",
                Math.max(0, (INTRO_LIMIT - introAge + 19) / 20)) : m_5446_());
        bossBar.m_142711_(Mth.m_14036_(m_21223_() / m_21233_(), 0.0F, 1.0F));
        ServerLevel server = (ServerLevel) m_9236_();
        // Living players within 48 blocks are added, then viewers who died, changed level or moved
        // past 48 blocks are dropped; the viewer list is copied so removal does not disturb the
        // loop.
        for (ServerPlayer player : server.m_6907_()) {
            if (player.m_6084_() && m_20280_(player) <= 48.0D * 48.0D) {
                bossBar.m_6543_(player);
            }
        }
        for (ServerPlayer player : new ArrayList<>(bossBar.m_8324_())) {
            if (!player.m_6084_() || player.m_9236_() != server || m_20280_(player) > 48.0D * 48.0D) {
                bossBar.m_6539_(player);
            }
        }
    }

    private void tickSpecial() {
        // Flight lasts 80 ticks, re-pathing toward fleePoint at speed 1.8 every 10 ticks, and the
        // discard at zero triggers the removal handler. It runs before the target check, so flight
        // continues without a target.
        if (combatPhase() == FLEE) {
            if (--phaseTicks <= 0) {
                m_146870_();
                return;
            }
            if (phaseTicks % 10 == 0) {
                m_21573_().m_26519_(fleePoint.f_82479_, fleePoint.f_82480_, fleePoint.f_82481_, 1.8D);
            }
            return;
        }
        LivingEntity target = m_5448_();
        // Without a valid target the phase freezes in place; windup, pounce, recovery and stalk
        // counting all wait.
        if (!valid(target)) return;
        m_21563_().m_24960_(target, 30.0F, 30.0F);
        switch (combatPhase()) {
            // After the windup the mob leaps: the horizontal unit direction to the frozen aim
            // point times 1.3, plus 0.45 upward. POUNCE then gets a 22-tick window.
            case WINDUP -> {
                m_21573_().m_26573_();
                if (--phaseTicks <= 0) {
                    Vec3 direction = pounceAim.m_82546_(m_20182_()).m_82542_(1.0D, 0.0D, 1.0D).m_82541_();
                    m_20256_(direction.m_82490_(1.3D).m_82520_(0.0D, 0.45D, 0.0D));
                    f_19812_ = true;
                    phase(POUNCE, 22);
                }
            }
            case POUNCE -> {
                m_21573_().m_26573_();
                // The victim is resolved by its saved UUID, not by the current target, so a target
                // change mid-leap does not redirect the hit.
                LivingEntity victim = pounceVictim == null ? null
                        : ((ServerLevel) m_9236_()).m_8791_(pounceVictim) instanceof LivingEntity living
                        ? living : null;
                // Contact means the mob's box, grown by 0.2, overlaps the victim's box. Any
                // contact ends the pounce, even a shield block or a hit that deals no damage.
                if (valid(victim) && m_142582_(victim)
                        && m_20191_().m_82400_(0.2D).m_82381_(victim.m_20191_())) {
                    boolean blocked = breakShield(victim);
                    float before = victim.m_21223_();
                    // A hit counts only if the damage call succeeds and health actually drops.
                    // Only then is the victim remembered, infected in a rematch, and knocked back.
                    if (!blocked && victim.m_6469_(m_269291_().m_269333_(this),
                            rematch ? 18.0F : 14.0F) && victim.m_21223_() < before) {
                        remember(victim);
                        if (rematch && victim instanceof ServerPlayer player) {
                            LycanthropyManager.infect(player);
                        }
                        victim.m_147240_(0.7D, m_20185_() - victim.m_20185_(), m_20189_() - victim.m_20189_());
                    }
                    finishPounce();
                } else if (--phaseTicks <= 0 || phaseTicks < 18 && m_20096_()) {
                    finishPounce();
                }
            }
            case RECOVER -> {
                m_21573_().m_26573_();
                // Stands still for 8 ticks in a rematch or 14 in a first round, then goes back to
                // CHASE.
                if (--phaseTicks <= 0) phase(CHASE, 0);
            }
            case STALK -> {
                m_21573_().m_26573_();
                // Stalk time only accumulates while the target is within 48 blocks and is never
                // reset; 60 such ticks start the ambush.
                if (m_20280_(target) <= 48.0D * 48.0D && ++stalkTicks >= 60) {
                    phase(AMBUSH, 0);
                }
            }
            case AMBUSH -> {
                // Re-paths toward the target at speed 1.7 every fifth tick, not every tick.
                if (f_19797_ % 5 == 0) m_21573_().m_5624_(target, 1.7D);
                // Reaching 2.5 blocks with sight reveals the werewolf, starts the 700-tick duel,
                // infects and warns the player, strikes immediately, and delays the first pounce
                // by 60 ticks.
                if (m_20280_(target) <= 6.25D && m_142582_(target)) {
                    openingDone = true;
                    m_21195_(MobEffects.f_19609_);
                    m_6842_(false);
                    introAge = 0;
                    phase(CHASE, 0);
                    introDeadline = m_9236_().m_46467_() + INTRO_LIMIT;
                    if (target instanceof ServerPlayer player) {
                        LycanthropyManager.infect(player);
                        remember(player);
                        // Title timing in ticks: 10 to fade in, 100 to stay, 20 to fade out.
                        player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 100, 20));
                        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(
                                Component.m_237115_("message.hauntedhallows.werewolf.countdown")));
                        player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(
                                Component.m_237115_("message.hauntedhallows.werewolf.warning")));
                    }
                    m_7327_(target);
                    pounceCooldown = 60;
                }
            }
        }
    }

    private boolean breakShield(LivingEntity victim) {
        // Only a player actively using a shield can block, and only from the front. The dot
        // product of the player's horizontal look and the horizontal vector toward the werewolf
        // must be positive.
        if (!(victim instanceof Player player) || !player.m_21254_()
                || !(player.m_21211_().m_41720_() instanceof ShieldItem)
                ||
                player.m_20154_().m_82542_(1.0D, 0.0D, 1.0D)
                        .m_82526_(m_20182_().m_82546_(player.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D)) <= 0.0D) {
            return false;
        }
        // Puts the shield item on a 100-tick cooldown, stops its use and broadcasts entity event
        // 30. Returning true makes the pounce deal no damage.
        player.m_36335_().m_41524_(player.m_21211_().m_41720_(), 100);
        player.m_5810_();
        m_9236_().m_7605_(player, (byte) 30);
        remember(player);
        return true;
    }

    private void finishPounce() {
        pounceVictim = null;
        // nextInt(61) adds 0..60, so the next pounce waits 100–160 ticks in a rematch and 140–200
        // in a first round.
        pounceCooldown = (rematch ? 100 : 140) + f_19796_.m_188503_(61);
        phase(RECOVER, rematch ? 8 : 14);
    }

    private void beginFlee(LivingEntity owner) {
        // Flees horizontally away from the owner, 28 blocks out. It falls back to +X when there is
        // no owner or when both stand at nearly the same horizontal spot, since the normalized
        // vector is then too short.
        Vec3 away = owner == null ? new Vec3(1.0D, 0.0D, 0.0D)
                : m_20182_().m_82546_(owner.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D).m_82541_();
        if (away.m_82556_() < 0.1D) away = new Vec3(1.0D, 0.0D, 0.0D);
        fleePoint = m_20182_().m_82549_(away.m_82490_(28.0D));
        phase(FLEE, 80);
        m_21573_().m_26573_();
        m_5496_(SoundEvents.f_12620_, 1.5F, 0.65F);
    }

    private void spawnPack(ServerPlayer owner) {
        // Set first, so a pack that fails to spawn is not retried on later ticks.
        packSpawned = true;
        ServerLevel server = (ServerLevel) m_9236_();
        for (int i = 0; i < 8; i++) {
            Wolf wolf = EntityType.f_20499_.m_20615_(server);
            if (wolf == null) continue;
            // Each of the 8 wolves gets up to 16 tries at a random block within ±5 horizontally
            // and −2..+2 vertically. The spot must pass the level check, lie inside the world
            // border and have a solid top face below it. A wolf whose tries all fail is dropped.
            for (int attempt = 0; attempt < 16; attempt++) {
                BlockPos pos = m_20183_().m_7918_(f_19796_.m_188503_(11) - 5, f_19796_.m_188503_(5) - 2,
                        f_19796_.m_188503_(11) - 5);
                if (server.m_46805_(pos) && server.m_6857_().m_61937_(pos)
                        && server.m_8055_(pos.m_7495_()).m_60783_(server, pos.m_7495_(), Direction.UP)) {
                    // Placed at the block centre with a random yaw; the two following checks
                    // reject spots where the wolf would collide.
                    wolf.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D,
                            f_19796_.m_188501_() * 360.0F, 0.0F);
                    if (server.m_45786_(wolf) && !server.m_46855_(wolf.m_20191_())) {
                        wolf.m_21530_();
                        wolf.m_20049_(PACK_TAG + m_20148_());
                        wolf.m_7870_(1200);
                        wolf.m_6925_(owner.m_20148_());
                        wolf.m_6710_(owner);
                        // Only wolves the level accepts are tracked in pack.
                        if (server.m_7967_(wolf)) {
                            pack.add(wolf.m_20148_());
                        }
                        break;
                    }
                }
            }
        }
    }

    private void remember(Entity entity) {
        // Only server players are recorded; null and non-player entities are ignored.
        if (entity instanceof ServerPlayer player) participants.add(player.m_20148_());
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean result = super.m_7327_(target);
        if (result) remember(target);
        return result;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage from the werewolf's own pack wolves is refused outright; any other damage that
        // lands records its source entity.
        if (source.m_7639_() instanceof Wolf wolf && isPackMember(wolf)) return false;
        boolean result = super.m_6469_(source, amount);
        if (result) remember(source.m_7639_());
        return result;
    }

    @Override
    public boolean m_7307_(Entity entity) {
        return entity instanceof Wolf wolf && isPackMember(wolf) || super.m_7307_(entity);
    }

    @Override
    public void m_6667_(DamageSource source) {
        // The killer is recorded before the base death logic. The victoryHandled flag makes the
        // reward run only once, for recorded players who are online, alive, in the same level and
        // within 64 blocks.
        remember(source.m_7639_());
        super.m_6667_(source);
        if (!m_9236_().f_46443_ && f_20890_ && !victoryHandled) {
            victoryHandled = true;
            ServerLevel server = (ServerLevel) m_9236_();
            for (UUID uuid : participants) {
                ServerPlayer player = server.m_7654_().m_6846_().m_11259_(uuid);
                if (player != null && player.m_6084_() && player.m_9236_() == m_9236_()
                        && m_20280_(player) <= 64.0D * 64.0D) {
                    LycanthropyManager.bossDefeated(player);
                }
            }
        }
        // Bar and pack are torn down only once the dead flag is set.
        if (f_20890_) {
            bossBar.m_7706_();
            clearPack();
        }
    }

    private void clearPack() {
        if (m_9236_() instanceof ServerLevel server) {
            for (UUID uuid : pack) {
                Entity wolf = server.m_8791_(uuid);
                if (wolf instanceof Wolf) wolf.m_146870_();
            }
        }
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        // The bar is always hidden on removal. Pack cleanup, releasing the encounter claim and the
        // owner's retry run only on the server and when the removal reason passes its check; the
        // discards during flight and on owner loss come through here.
        if (bossBar != null) {
            bossBar.m_7706_();
        }
        if (reason.m_146965_() && m_9236_() instanceof ServerLevel server) {
            clearPack();
            WerewolfEncounterData.get(server).release(m_20148_());
            if (encounterPlayer != null) {
                ServerPlayer owner = server.m_7654_().m_6846_().m_11259_(encounterPlayer);
                if (owner != null) {
                    WerewolfEncounters.retryLater(owner);
                }
            }
        }
        super.m_142687_(reason);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Rematch", rematch);
        tag.m_128379_("OpeningDone", openingDone);
        tag.m_128379_("PackSpawned", packSpawned);
        tag.m_128405_("IntroAge", introAge);
        tag.m_128405_("StalkTicks", stalkTicks);
        tag.m_128405_("PounceCooldown", pounceCooldown);
        tag.m_128356_("IntroDeadline", introDeadline);
        // The exact phase is not saved, only whether the werewolf was fleeing; loading turns that
        // back into a flight.
        tag.m_128379_("WasFleeing", combatPhase() == FLEE);
        if (encounterPlayer != null) tag.m_128362_("EncounterPlayer", encounterPlayer);
        saveIds(tag, "Participants", participants);
        saveIds(tag, "Pack", pack);
    }

    /**
     * Writes each UUID as a compound holding an "Id" entry.
     */
    private static void saveIds(CompoundTag tag, String key, Set<UUID> values) {
        ListTag list = new ListTag();
        for (UUID uuid : values) {
            CompoundTag entry = new CompoundTag();
            entry.m_128362_("Id", uuid);
            list.add(entry);
        }
        tag.m_128365_(key, list);
    }

    private static void loadIds(CompoundTag tag, String key, Set<UUID> values) {
        // Clears the set first; each entry may hold the UUID under "Id" or "Player", and entries
        // with neither are skipped. Type 10 selects compound entries.
        values.clear();
        ListTag list = tag.m_128437_(key, 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            if (entry.m_128403_("Id")) values.add(entry.m_128342_("Id"));
            else if (entry.m_128403_("Player")) values.add(entry.m_128342_("Player"));
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // setRematch runs before health is set, so the clamp and the refill use the matching
        // maximum; a tag without "Health" loads at full health.
        setRematch(tag.m_128471_("Rematch"));
        m_21153_(tag.m_128425_("Health", 99) ? Math.min(m_21223_(), m_21233_()) : m_21233_());
        openingDone = rematch || tag.m_128471_("OpeningDone");
        packSpawned = tag.m_128471_("PackSpawned");
        introAge = Math.max(0, tag.m_128451_("IntroAge"));
        stalkTicks = Math.max(0, tag.m_128451_("StalkTicks"));
        introDeadline = tag.m_128454_("IntroDeadline");
        // At least 40 ticks, so a reloaded werewolf cannot pounce at once.
        pounceCooldown = Math.max(40, tag.m_128451_("PounceCooldown"));
        encounterPlayer = tag.m_128403_("EncounterPlayer") ? tag.m_128342_("EncounterPlayer") : null;
        loadIds(tag, "Participants", participants);
        loadIds(tag, "Pack", pack);
        // The fight resumes in a 20-tick RECOVER (then CHASE) if the opening is done, otherwise in
        // STALK, and concealment is restored to match.
        phase(openingDone ? RECOVER : STALK, 20);
        if (openingDone) {
            m_21195_(MobEffects.f_19609_);
            m_6842_(false);
        } else {
            m_7292_(new MobEffectInstance(MobEffects.f_19609_, -1, 0, false, false));
            m_6842_(true);
        }
        // A first round that was fleeing gets a deadline of now and a full introAge. The next
        // tick's deadline check then calls beginFlee, which starts a fresh 80-tick flight.
        if (!rematch && tag.m_128471_("WasFleeing")) {
            introAge = INTRO_LIMIT;
            introDeadline = m_9236_().m_46467_();
        }
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    protected SoundEvent m_7515_() {
        // Null here means the werewolf has no ambient sound of its own.
        return null;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12621_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12618_;
    }

    @Override
    protected float m_6121_() {
        return 1.5F;
    }
}

/*
 * Sets how mobs treat vampire players through Forge events on the server. When a Mob joins a
 * ServerLevel, mobs in the VAMPIRE_HUNTERS tag that are not friendly get a target goal limited to
 * valid vampire players. Goats among them also get a melee goal. Target changes and per-tick
 * updates both use isFriendlyToVampires and wasRecentlyProvokedBy, so friendly mobs drop vampire
 * targets unless that vampire provoked them lately. Hunters already targeting a vampire are pushed
 * further by reinforceVampireAggression every 20 ticks.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.entity.VampireEntity;
import com.beltalio.hauntedhallows.registry.ModTags;
import com.beltalio.hauntedhallows.vampire.VampirismManager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side combat relationships between vampires and ordinary mobs.
 *
 * Vampire hunters target vampire players, while mobs friendly to vampires leave them alone
 * unless they were recently provoked by them.
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VampireMobRelationsEvents {

    /**
     * Provocation window in ticks, compared in wasRecentlyProvokedBy; 200 ticks is ten seconds at
     * Minecraft's standard 20 ticks per second.
     */
    private static final int RETALIATION_TIME = 200;

    private VampireMobRelationsEvents() {}

    /**
     * Gives vampire hunters a goal to target vampire players.
     */
    @SubscribeEvent
    public static void addVampireTargetGoal(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel)
                || !(event.getEntity() instanceof Mob mob)
                || !mob.m_6095_().m_204039_(ModTags.EntityTypes.VAMPIRE_HUNTERS)
                || isFriendlyToVampires(mob)) {
            return;
        }

        // Priority 0 in f_21346_; the predicate rejects any candidate that is not a Player passing
        // isValidVampireTarget, so this goal never picks ordinary players.
        mob.f_21346_.m_25352_(0, new NearestAttackableTargetGoal<>(
                mob, Player.class, 10, true, false,
                target -> target instanceof Player player && isValidVampireTarget(mob, player)));

        // Goats have no melee attack goal of their own, so hunter goats get one.
        if (mob instanceof Goat goat) {
            goat.f_21345_.m_25352_(2, new MeleeAttackGoal(goat, 1.25, true));
        }
    }

    @SubscribeEvent
    public static void preventFriendlyTargeting(LivingChangeTargetEvent event) {
        LivingEntity source = event.getEntity();
        if (source.m_9236_().f_46443_ || !(source instanceof Mob mob)
                || !(event.getNewTarget() instanceof Player player)) {
            return;
        }

        if (VampirismManager.isVampire(player) && isFriendlyToVampires(mob) && !wasRecentlyProvokedBy(mob, player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void updateRelationships(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Mob mob)
                || mob.m_9236_().f_46443_
                || !(mob.m_5448_() instanceof Player player)
                || !VampirismManager.isVampire(player)) {
            return;
        }

        // Friendly mobs clear their target and calm a NeutralMob whose m_6120_ UUID is this
        // player's, unless recently provoked. The method returns either way, so friendly mobs
        // never reach reinforceVampireAggression.
        if (isFriendlyToVampires(mob)) {
            if (!wasRecentlyProvokedBy(mob, player)) {
                mob.m_6710_(null);
                if (mob instanceof NeutralMob neutralMob
                        && player.m_20148_().equals(neutralMob.m_6120_())) {
                    neutralMob.m_21662_();
                }
            }
            return;
        }

        if (!mob.m_6095_().m_204039_(ModTags.EntityTypes.VAMPIRE_HUNTERS)
                || !isValidVampireTarget(mob, player)
                || mob.f_19797_ % 20 != 0) {
            return;
        }

        reinforceVampireAggression(mob, player);
    }

    /**
     * Friendly means m_6336_ returns MobType.f_21641_ or the mob is any Witch. This one test
     * drives goal assignment, target cancelling and per-tick target clearing.
     */
    private static boolean isFriendlyToVampires(Mob mob) {
        // Vampire entities never count as friendly, even when their mob type matches.
        if (mob instanceof VampireEntity) return false;
        return mob.m_6336_() == MobType.f_21641_ || mob instanceof Witch;
    }

    private static boolean isValidVampireTarget(Mob hunter, Player player) {
        return player.m_6084_()
                && !player.m_5833_()
                && !player.m_7500_()
                && VampirismManager.isVampire(player)
                && !(hunter instanceof TamableAnimal tamable && tamable.m_21824_());
    }

    /**
     * Both must hold: m_21188_ is this exact player, and f_19797_ minus m_21213_ is at most 200.
     * For example, 1000 minus 850 gives 150, which counts as provoked, while 1300 minus 850 gives
     * 450, which does not.
     */
    private static boolean wasRecentlyProvokedBy(Mob mob, Player player) {
        return mob.m_21188_() == player
                && mob.f_19797_ - mob.m_21213_() <= RETALIATION_TIME;
    }

    private static void reinforceVampireAggression(Mob mob, Player player) {
        // Writes the player's UUID with m_6925_ and calls m_6825_ when the stored UUID differs or
        // m_6784_ is below 100. An entry for the same player is left alone until that value drops
        // under 100.
        if (mob instanceof NeutralMob neutralMob
                && (!player.m_20148_().equals(neutralMob.m_6120_())
                || neutralMob.m_6784_() < 100)) {
            neutralMob.m_6925_(player.m_20148_());
            neutralMob.m_6825_();
        }

        if (mob instanceof Piglin piglin) {
            piglin.m_6274_().m_21879_(MemoryModuleType.f_26334_, player.m_20148_());
            piglin.m_6274_().m_21879_(MemoryModuleType.f_26372_, player);
        }
    }
}

/*
 * Tracks a per-player karma score between -100 and 100 and turns it into luck, a bad-luck tier and
 * synced client state. Events such as treat visits, refusals, trades and ticks adjust the score
 * through add or setScore, which store it in KarmaData. Every change ends in syncLuck, which sends
 * a sync packet through KarmaSync and replaces a single attribute modifier. When a player's karma
 * is disabled, add does nothing, luck is left unmodified and the bad-luck tier reads 0.
 */
package com.beltalio.hauntedhallows.karma;

import com.beltalio.hauntedhallows.festival.TreatRewards;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

public final class Karma {
    /**
     * Fixed id so the same modifier can be found and replaced on each sync instead of stacking.
     */
    private static final UUID LUCK_MODIFIER = UUID.fromString("c18da352-a48a-4e68-b94d-e2ece38bbf09");
    public static final int TREAT_REWARD = -2;
    public static final int REFUSED_VISIT = 5;

    private Karma() {}

    public static int score(ServerPlayer player) {
        return KarmaData.get(player).entry(player.m_20148_()).score;
    }

    public static boolean enabled(ServerPlayer player) {
        return KarmaData.get(player).entry(player.m_20148_()).enabled;
    }

    public static int tier(int score) {
        int amount = Math.abs(score);
        // Works on the magnitude only, so score 45 or -45 both give tier 2, and 9 gives tier 0.
        return amount >= 80 ? 3 : amount >= 40 ? 2 : amount >= 10 ? 1 : 0;
    }

    public static int badLuckTier(ServerPlayer player) {
        int score = score(player);
        // Only positive scores count as bad luck; negative karma yields tier 0 here.
        return enabled(player) && score > 0 ? tier(score) : 0;
    }

    /**
     * Takes the higher of the karma tier and the level implied by the effect read below, where
     * amplifier 0 counts as tier 1.
     */
    public static int effectiveBadLuckTier(ServerPlayer player) {
        MobEffectInstance bad = player.m_21124_(MobEffects.f_19590_);
        return Math.max(
                badLuckTier(player),
                bad == null ? 0 : bad.m_19564_() + 1
        );
    }

    public static void setEnabled(ServerPlayer player, boolean enabled) {
        KarmaData data = KarmaData.get(player);
        data.entry(player.m_20148_()).enabled = enabled;
        data.m_77762_();
        syncLuck(player);
    }

    public static void setScore(ServerPlayer player, int score) {
        KarmaData data = KarmaData.get(player);
        KarmaData.Entry entry = data.entry(player.m_20148_());
        // Clamping here keeps every later add within -100..100; resetting goodTicks restarts the
        // one-minute recovery timer after any direct change.
        entry.score = Math.max(-100, Math.min(100, score));
        entry.goodTicks = 0;
        data.m_77762_();
        syncLuck(player);
    }

    public static void add(ServerPlayer player, int amount) {
        if (enabled(player)) {
            setScore(player, score(player) + amount);
        }
    }

    public static void rewardedVisit(ServerPlayer player, ItemStack acceptedTreat) {
        if (!acceptedTreat.m_41619_() && acceptedTreat.m_204117_(TreatRewards.TREATS)) {
            add(player, TREAT_REWARD);
        }
    }

    public static void refusedVisit(ServerPlayer player) {
        add(player, REFUSED_VISIT);
    }

    public static void afterMaizeExit(ServerPlayer player) {
        // Only tier 2 or higher (score 40 and up) is reset, and it drops to 10, which is still
        // tier 1.
        if (badLuckTier(player) >= 2) {
            setScore(player, 10);
        }
    }

    public static void successfulTrade(ServerPlayer player) {
        KarmaData data = KarmaData.get(player);
        KarmaData.Entry entry = data.entry(player.m_20148_());
        // The cooldown is measured against the time of a level taken from the server rather than
        // the player's own level.
        long time = player.m_284548_().m_7654_().m_129783_().m_46467_();
        // Limits trade rewards to one per 200 ticks; nextTrade starts at 0, so the first trade
        // always qualifies.
        if (entry.enabled && time >= entry.nextTrade) {
            entry.nextTrade = time + 200;
            add(player, TREAT_REWARD);
            data.m_77762_();
        }
    }

    public static void tickSecond(ServerPlayer player) {
        KarmaData data = KarmaData.get(player);
        KarmaData.Entry entry = data.entry(player.m_20148_());
        boolean hero = player.m_21023_(MobEffects.f_19595_);
        // Reacts only to the effect being gained or lost, so holding it gives the -20 a single
        // time.
        if (hero != entry.hadHero) {
            entry.hadHero = hero;
            data.m_77762_();
            if (hero) {
                add(player, -20);
            }
        }

        // Each call counts as 20 ticks, so 60 calls raise a negative score by 1; it stops at 0,
        // and because it stays at or below 0 no clamp is needed.
        if (entry.enabled && entry.score < 0) {
            entry.goodTicks += 20;
            if (entry.goodTicks >= 20 * 60) {
                entry.goodTicks = 0;
                entry.score++;
            }
            data.m_77762_();
        }
        syncLuck(player);
    }

    public static void syncLuck(ServerPlayer player) {
        KarmaSync.sendIfChanged(player);
        AttributeInstance luck = player.m_21051_(Attributes.f_22286_);
        if (luck == null) return;

        int score = score(player);
        // A score of 45 gives -2 luck and -15 gives +1, so good karma adds luck and bad karma
        // removes it.
        int amount = enabled(player) ? -Integer.signum(score) * tier(score) : 0;
        AttributeModifier existing = luck.m_22111_(LUCK_MODIFIER);
        // Skips the remove and re-add when the modifier already has the wanted amount.
        if (existing != null && existing.m_22218_() == amount) return;

        luck.m_22120_(LUCK_MODIFIER);
        if (amount != 0) {
            luck.m_22118_(new AttributeModifier(
                    LUCK_MODIFIER, "Haunted Hallows karma", amount, AttributeModifier.Operation.ADDITION));
        }
    }
}

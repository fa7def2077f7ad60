/*
 * Gives players a wolf form while transformed, and handles the onset effects of a first change.
 * Each call to update takes a LycanthropyState and adds or removes two attribute modifiers and two
 * effects. It keeps its records in a "HauntedHallowsLycanthropy" compound in the player's
 * persistent data, read by root and written back by save. The WolfApplied flag holds the previous
 * call's result, so one-time steps run only on a transition. maintain notes any effect it
 * overrides so clear can later restore it. The static SENT map holds the last form announced per
 * player, so WolfFormNetwork.sync runs only when the form changes or a resend is forced.
 */
package com.beltalio.hauntedhallows.werewolf;

import com.beltalio.hauntedhallows.event.WolfFormRules;
import com.beltalio.hauntedhallows.vampire.BatFormManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public final class WolfFormController {
    /**
     * Fixed ids let update detect, skip re-adding and later remove exactly its own modifiers.
     */
    public static final UUID HEALTH_ID = UUID.fromString("271c96d5-231b-4951-aa11-45affee1ca9b");
    public static final UUID SPEED_ID = UUID.fromString("92b9d692-11ef-4239-bf57-d1ead1999eb8");
    /**
     * Entries stay until forget removes them; a missing entry makes the next update sync.
     */
    private static final Map<UUID, Boolean> SENT = new HashMap<>();

    private WolfFormController() {
    }

    public static boolean isWolf(Player player) {
        // When the flag is set, the answer comes from the network-fed client predicate rather than
        // from LycanthropyManager.
        return player.m_9236_().f_46443_ ? WolfFormNetwork.clientQuery.test(player.m_20148_())
                : LycanthropyManager.isTransformed(player);
    }

    public static boolean changing(Player player) {
        // Always false whenever isWolf would answer from the client predicate.
        return !player.m_9236_().f_46443_ && LycanthropyManager.read(player).isChanging();
    }

    private static CompoundTag root(Player player) {
        // Callers edit this compound and always pass it to save afterwards.
        return player.getPersistentData().m_128469_("HauntedHallowsLycanthropy");
    }

    private static void save(Player player, CompoundTag data) {
        player.getPersistentData().m_128365_("HauntedHallowsLycanthropy", data);
    }

    /**
     * Both onset effects last 160, matching the window that update later trims with alignOnset.
     */
    public static void beginFirstChange(ServerPlayer player) {
        CompoundTag data = root(player);
        CompoundTag onset = new CompoundTag();
        maintain(player, onset, "Poison", MobEffects.f_19614_, 160, 0);
        maintain(player, onset, "Nausea", MobEffects.f_19604_, 160, 1);
        data.m_128365_("FirstChangeEffects", onset);
        save(player, data);
        if (player.m_5803_()) {
            player.m_6145_(true, true);
        }
        player.m_284548_().m_5594_(null, player.m_20183_(), SoundEvents.f_12619_,
                SoundSource.PLAYERS, 1.0F, 0.7F);
    }

    public static void update(ServerPlayer player, LycanthropyState state) {
        CompoundTag data = root(player);
        // This is the same clock maintain stores under each Since key and that firstChangeStart is
        // compared with.
        long now = player.f_8924_.m_129783_().m_46467_();
        if (data.m_128425_("FirstChangeEffects", 10)) {
            CompoundTag onset = data.m_128469_("FirstChangeEffects");
            // Without a started change, elapsed is pinned to 160, which forces the cleanup branch.
            long elapsed = state.hasStartedFirstChange() ? now - state.firstChangeStart()
                    : 160L;
            // Example: start 1000, now 1100 gives elapsed 100, so both effects are trimmed to 60;
            // at 160 or when infection ends, they are cleared and the record is dropped.
            if (state.isInfected() && elapsed < 160L) {
                alignOnset(player, onset, "Poison", MobEffects.f_19614_,
                        (int)(160L - elapsed), 0);
                alignOnset(player, onset, "Nausea", MobEffects.f_19604_,
                        (int)(160L - elapsed), 1);
            } else {
                clear(player, onset, "Poison", MobEffects.f_19614_, 160, 0);
                clear(player, onset, "Nausea", MobEffects.f_19604_, 160, 1);
                data.m_128473_("FirstChangeEffects");
            }
        }

        boolean active = state.isTransformed();
        AttributeInstance health = player.m_21051_(Attributes.f_22276_);
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        // This flag is from the previous update, so active != applied marks a transition in either
        // direction.
        boolean applied = data.m_128471_("WolfApplied");
        if (active) {
            if (BatFormManager.isInBatForm(player)) {
                BatFormManager.endSilently(player, true);
            }
            if (player.m_5803_()) {
                player.m_6145_(true, true);
            }
            if (player.m_6117_() && player.m_21211_().m_41614_()
                    && !player.m_21211_().m_204117_(WolfFormRules.WOLF_FOODS)) {
                player.m_5810_();
            }
            // Looked up by id, so repeated updates never stack the +10.
            if (health.m_22111_(HEALTH_ID) == null) {
                health.m_22125_(new AttributeModifier(HEALTH_ID, "Haunted Hallows wolf health",
                        10.0, AttributeModifier.Operation.ADDITION));
            }
            // Runs only on the first transformed update after the flag was unset.
            if (!applied) {
                player.m_5634_(10.0F);
            }
            // A value saved by preserveNonDeathClone is restored once, capped by Math.min, then
            // deleted.
            if (data.m_128441_("WolfResumeHealth")) {
                player.m_21153_(Math.min(data.m_128457_("WolfResumeHealth"), player.m_21233_()));
                data.m_128473_("WolfResumeHealth");
            }
            if (speed.m_22111_(SPEED_ID) == null) {
                // MULTIPLY_TOTAL with 0.25 scales the final value by 1.25.
                speed.m_22125_(new AttributeModifier(SPEED_ID, "Haunted Hallows wolf speed",
                        0.25, AttributeModifier.Operation.MULTIPLY_TOTAL));
            }
            CompoundTag effects = data.m_128469_("WolfEffects");
            maintain(player, effects, "Vision", MobEffects.f_19611_, 400, 0);
            maintain(player, effects, "Hunger", MobEffects.f_19612_, 80, 1);
            data.m_128365_("WolfEffects", effects);
            data.m_128379_("WolfApplied", true);
        } else if (applied || health.m_22111_(HEALTH_ID) != null || speed.m_22111_(SPEED_ID) != null) {
            health.m_22120_(HEALTH_ID);
            speed.m_22120_(SPEED_ID);
            // Runs after the modifiers are removed, so the current value is capped to the reduced
            // result of m_21233_.
            player.m_21153_(Math.min(player.m_21223_(), player.m_21233_()));
            CompoundTag effects = data.m_128469_("WolfEffects");
            clear(player, effects, "Vision", MobEffects.f_19611_, 400, 0);
            clear(player, effects, "Hunger", MobEffects.f_19612_, 80, 1);
            data.m_128473_("WolfEffects");
            data.m_128473_("WolfApplied");
        }
        // A saved resume value is useful only while transformed; dropping it stops a later
        // transformation from reusing it.
        if (!active) {
            data.m_128473_("WolfResumeHealth");
        }
        save(player, data);

        // Runs once every 20 ticks of f_19797_, on a transition, or on the exact tick the first
        // change began.
        if ((active || state.isChanging())
                && (player.f_19797_ % 20 == 0
                || active != applied || (state.hasStartedFirstChange() && state.firstChangeStart() == now))) {
            player.m_7166_(Stats.f_12988_.m_12902_(Stats.f_12992_));
            for (net.minecraft.world.entity.monster.Phantom phantom
                    : player.m_284548_().m_45976_(
                    net.minecraft.world.entity.monster.Phantom.class,
                    player.m_20191_().m_82400_(64.0D))) {
                // Only phantoms whose target is this player, within the box grown by 64, lose
                // their target.
                if (phantom.m_5448_() == player) {
                    phantom.m_6710_(null);
                }
            }
        }

        // put returns the previous value, so a first sight, a change, or a transition all trigger
        // a resend.
        Boolean before = SENT.put(player.m_20148_(), active);
        if (before == null || before != active || active != applied) {
            player.m_6210_();
            WolfFormNetwork.sync(player);
        }
    }

    /**
     * Sends regardless of SENT and leaves it unchanged.
     */
    public static void forceSync(ServerPlayer player) {
        player.m_6210_();
        WolfFormNetwork.sync(player);
    }

    public static void forget(Player player) {
        SENT.remove(player.m_20148_());
    }

    /**
     * Drops every tracked key and the sent entry, so the next transformed update re-applies the
     * heal and resyncs. The Previous records are lost with WolfEffects.
     */
    public static void resetSession(Player player) {
        CompoundTag data = root(player);
        data.m_128473_("WolfApplied");
        data.m_128473_("WolfEffects");
        data.m_128473_("FirstChangeEffects");
        data.m_128473_("WolfResumeHealth");
        save(player, data);
        forget(player);
    }

    /**
     * Only a transformed original's health is carried over; update restores it after the +10
     * modifier is back.
     */
    public static void preserveNonDeathClone(Player original, Player replacement) {
        if (!LycanthropyManager.isTransformed(original)) {
            return;
        }
        CompoundTag data = root(replacement);
        data.m_128350_("WolfResumeHealth", original.m_21223_());
        save(replacement, data);
    }

    /**
     * Example: if a player has Hunger at amplifier 0 for 50 and is asked for amplifier 1 for 80,
     * it records that effect and the time, then applies amplifier 1. An amplifier-2 effect would
     * win instead.
     */
    private static void maintain(ServerPlayer player, CompoundTag data, String key, MobEffect effect,
                                 int duration, int amplifier) {
        MobEffectInstance current = player.m_21124_(effect);
        // A stronger, longer or infinite effect from elsewhere wins; stop tracking ownership of it.
        if (current != null && (current.m_267577_() || current.m_19564_() > amplifier
                || current.m_19557_() > duration)) {
            data.m_128473_(key + "Owned");
            data.m_128473_(key + "Previous");
            return;
        }
        // Only the first grant records Previous and Since; later calls just refresh the effect.
        if (!data.m_128471_(key + "Owned")) {
            if (current != null) {
                data.m_128365_(key + "Previous", current.m_19555_(new CompoundTag()));
            }
            data.m_128356_(key + "Since", player.f_8924_.m_129783_().m_46467_());
            data.m_128379_(key + "Owned", true);
        }
        // Each call re-adds the full duration, so the effect does not run out while update keeps
        // calling.
        player.m_7292_(new MobEffectInstance(effect, duration, amplifier, false, false, false));
    }

    private static void clear(ServerPlayer player, CompoundTag data, String key, MobEffect effect,
                              int duration, int amplifier) {
        // Effects this code never took over are left untouched.
        if (!data.m_128471_(key + "Owned")) {
            return;
        }
        MobEffectInstance current = player.m_21124_(effect);
        // A stronger, longer or infinite effect is left in place.
        if (current != null && (current.m_267577_() || current.m_19564_() > amplifier
                || current.m_19557_() > duration)) {
            return;
        }
        player.m_21195_(effect);
        if (data.m_128425_(key + "Previous", 10)) {
            MobEffectInstance previous = MobEffectInstance.m_19560_(data.m_128469_(key + "Previous"));
            if (previous != null) {
                long elapsed = Math.max(0L, player.f_8924_.m_129783_().m_46467_()
                        - data.m_128454_(key + "Since"));
                // Example: 600 saved at tick 1000, cleared at 1400, gives 200 left. An infinite
                // effect stays -1, and a result of 0 is not restored.
                int left = previous.m_267577_() ? -1 : (int)Math.max(0L, previous.m_19557_() - elapsed);
                if (left != 0) {
                    player.m_7292_(new MobEffectInstance(effect, left, previous.m_19564_(),
                            previous.m_19571_(), previous.m_19572_(), previous.m_19575_()));
                }
            }
        }
    }

    private static void alignOnset(ServerPlayer player, CompoundTag data, String key, MobEffect effect,
                                   int remaining, int amplifier) {
        MobEffectInstance current = player.m_21124_(effect);
        // Only shortens an owned effect with the same amplifier whose time exceeds remaining yet
        // is at most 160; other effects are left as they are.
        if (!data.m_128471_(key + "Owned") || current == null || current.m_19564_() != amplifier
                || current.m_267577_() || current.m_19557_() <= remaining
                || current.m_19557_() > 160) {
            return;
        }
        player.m_21195_(effect);
        // Math.max keeps the duration at least 1 even when remaining reaches 0.
        player.m_7292_(new MobEffectInstance(effect, Math.max(1, remaining), amplifier, false, false, true));
    }
}

/*
 * Runs a timed bat form for vampire players on the server, with a cooldown, and keeps all of its
 * state as entries in the player's persistent data tag. requestToggle chooses between beginBatForm
 * and endBatForm. beginBatForm checks eligibility, saves the player's two prior ability flags and
 * stores an end time. endBatForm restores those flags, can start the cooldown, and syncs the
 * client. tick must run every server tick for each player so the form ends on cure, sunlight, low
 * health or expiry. Login, dimension change and player cloning each have their own entry point
 * that keeps, ends or clears the stored entries.
 */
package com.beltalio.hauntedhallows.vampire;

import com.beltalio.hauntedhallows.network.ModNetworking;
import com.beltalio.hauntedhallows.werewolf.WolfFormController;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public final class BatFormManager {
    /**
     * Public key of the boolean flag that isInBatForm reads; beginBatForm sets it on the server
     * and setClientState sets it on the client.
     */
    public static final String BAT_FORM_TAG = "HauntedHallowsBatForm";

    /**
     * Level time at which the form expires, written as the start time plus DURATION_TICKS and
     * compared in tick.
     */
    private static final String FORM_END_TAG = "HauntedHallowsBatFormEnd";
    private static final String COOLDOWN_END_TAG = "HauntedHallowsBatCooldownEnd";
    /**
     * The two ability flags the player held before the form started, kept so endBatForm can
     * restore them.
     */
    private static final String PREVIOUS_MAYFLY_TAG = "HauntedHallowsPreviousMayfly";
    private static final String PREVIOUS_FLYING_TAG = "HauntedHallowsPreviousFlying";

    /**
     * 30 seconds at 20 ticks per second, i.e. 600 ticks.
     */
    public static final int DURATION_TICKS = 30 * 20;
    /**
     * 5 minutes at 20 ticks per second, i.e. 6000 ticks.
     */
    public static final int COOLDOWN_TICKS = 5 * 60 * 20;
    /**
     * Health at or below this value blocks starting the form and ends an active one; the checks
     * use <=, so exactly 8.0 counts as too weak.
     */
    public static final float MINIMUM_HEALTH = 8.0F;

    private BatFormManager() {
    }

    public static boolean isInBatForm(Player player) {
        return player.getPersistentData().m_128471_(BAT_FORM_TAG);
    }

    /**
     * Sets or removes the flag with no eligibility checks, then calls m_6210_ as beginBatForm and
     * endBatForm do after a form change.
     */
    public static void setClientState(Player player, boolean active) {
        if (active) {
            player.getPersistentData().m_128379_(BAT_FORM_TAG, true);
        } else {
            player.getPersistentData().m_128473_(BAT_FORM_TAG);
        }

        player.m_6210_();
    }

    /**
     * Ending the form through this toggle always applies the cooldown and plays the effects.
     */
    public static void requestToggle(ServerPlayer player) {
        if (isInBatForm(player)) {
            endBatForm(
                    player,
                    true,
                    Component.m_237115_("message.hauntedhallows.bat_form_manual_end"),
                    true
            );
        } else {
            beginBatForm(player);
        }
    }

    /**
     * The checks run in a fixed order, and the first one that fails sends its own message and
     * returns without changing any stored data.
     */
    private static void beginBatForm(ServerPlayer player) {
        if (!VampirismManager.isVampire(player)) {
            player.m_5661_(
                    Component.m_237115_("message.hauntedhallows.bat_form_not_vampire"),
                    true
            );
            return;
        }

        if (WolfFormController.isWolf(player)) {
            player.m_5661_(Component.m_237115_("message.hauntedhallows.wolf.no_bat"), true);
            return;
        }

        // Any one of these three player conditions blocks the change with the same unavailable
        // message.
        if (!player.m_6084_()
                || player.m_5803_()
                || player.m_20159_()) {
            player.m_5661_(
                    Component.m_237115_("message.hauntedhallows.bat_form_unavailable"),
                    true
            );
            return;
        }

        if (player.m_21223_() <= MINIMUM_HEALTH) {
            player.m_5661_(
                    Component.m_237115_("message.hauntedhallows.bat_form_too_weak"),
                    true
            );
            return;
        }

        if (VampireSunlight.isInDirectSunlight(player)) {
            player.m_5661_(
                    Component.m_237115_("message.hauntedhallows.bat_form_sunlight"),
                    true
            );
            return;
        }

        CompoundTag data = player.getPersistentData();
        final long currentTime = player.m_284548_().m_46467_();

        final long cooldownEnd = data.m_128454_(COOLDOWN_END_TAG);

        if (cooldownEnd > currentTime) {
            // Round up to whole seconds
            final long secondsRemaining = (cooldownEnd - currentTime + 19L) / 20L;

            // Example: 41 ticks left gives (41 + 19) / 20 = 3 seconds, while exactly 40 ticks
            // gives 59 / 20 = 2.
            player.m_5661_(
                    Component.m_237110_(
                            "message.hauntedhallows.bat_form_cooldown",
                            secondsRemaining
                    ),
                    true
            );
            return;
        }

        // The current ability flags must be saved before the lines below overwrite both with true,
        // or endBatForm could not restore them.
        data.m_128473_(COOLDOWN_END_TAG);
        data.m_128379_(PREVIOUS_MAYFLY_TAG, player.m_150110_().f_35936_);
        data.m_128379_(PREVIOUS_FLYING_TAG, player.m_150110_().f_35935_);
        data.m_128379_(BAT_FORM_TAG, true);
        // Example: a form started at time 1000 is stored to end at 1600.
        data.m_128356_(FORM_END_TAG, currentTime + DURATION_TICKS);

        player.m_150110_().f_35936_ = true;
        player.m_150110_().f_35935_ = true;
        // Each place that changes these ability flags follows the change with m_6885_.
        player.m_6885_();

        // f_19789_ is zeroed here, on every tick while the form lasts, and again when it ends.
        player.f_19789_ = 0.0F;
        player.m_6210_();

        // The start plays at pitch 0.9 and the end at 1.25; the sync comes after every stored
        // entry has been written.
        playTransformationEffects(player, 0.9F);
        ModNetworking.syncBatForm(player);

        player.m_5661_(
                Component.m_237115_("message.hauntedhallows.bat_form_started"),
                true
        );
    }

    /**
     * The checks run in order: cure, sunlight, health, expiry. The first match ends the form with
     * a cooldown and its own message, so at most one ending happens per tick.
     */
    public static void tick(ServerPlayer player) {
        if (!isInBatForm(player)) {
            return;
        }

        player.f_19789_ = 0.0F;

        if (!VampirismManager.isVampire(player)) {
            endBatForm(
                    player,
                    true,
                    Component.m_237115_("message.hauntedhallows.bat_form_cured"),
                    true
            );
            return;
        }

        if (VampireSunlight.isInDirectSunlight(player)) {
            endBatForm(
                    player,
                    true,
                    Component.m_237115_("message.hauntedhallows.bat_form_sunlight_end"),
                    true
            );
            return;
        }

        if (player.m_21223_() <= MINIMUM_HEALTH) {
            endBatForm(
                    player,
                    true,
                    Component.m_237115_("message.hauntedhallows.bat_form_health_end"),
                    true
            );
            return;
        }

        final long currentTime =
                player.m_284548_().m_46467_();

        final long formEnd =
                player.getPersistentData().m_128454_(FORM_END_TAG);

        // Because the test is <=, the form ends on the tick its end time is reached; a form
        // started at 1000 ends when the time reaches 1600.
        if (formEnd <= currentTime) {
            endBatForm(
                    player,
                    true,
                    Component.m_237115_("message.hauntedhallows.bat_form_expired"),
                    true
            );
            return;
        }

        // Restores the first ability flag if it was cleared while the form lasts; the second flag
        // is not forced back.
        if (!player.m_150110_().f_35936_) {
            player.m_150110_().f_35936_ = true;
            player.m_6885_();
        }
    }

    /**
     * Ends the form with no message and no effects; the caller decides whether the cooldown
     * applies.
     */
    public static void endSilently(
            ServerPlayer player,
            boolean applyCooldown
    ) {
        endBatForm(
                player,
                applyCooldown,
                null,
                false
        );
    }

    /**
     * An active form found at login is ended with a cooldown, which also restores the saved flags.
     * Both branches sync, because endBatForm calls syncBatForm itself.
     */
    public static void recoverAfterLogin(ServerPlayer player) {
        if (isInBatForm(player)) {
            endBatForm(
                    player,
                    true,
                    null,
                    false
            );
        } else {
            ModNetworking.syncBatForm(player);
        }
    }

    /**
     * Keeps the form across a dimension change by setting the first ability flag again, and syncs
     * in either case.
     */
    public static void reapplyAfterDimensionChange(ServerPlayer player) {
        if (isInBatForm(player)) {
            player.m_150110_().f_35936_ = true;
            player.m_6885_();
            player.m_6210_();
        }
        ModNetworking.syncBatForm(player);
    }

    /**
     * Carries only the cooldown over to the new player object and removes every form entry from
     * the copy, so the copy never starts in bat form. If the original was in bat form, the
     * cooldown lasts at least COOLDOWN_TICKS from now, as if the form had just ended.
     */
    public static void copyCooldownAfterClone(
            Player original,
            ServerPlayer copy
    ) {
        CompoundTag originalData = original.getPersistentData();
        CompoundTag copyData = copy.getPersistentData();

        final long currentTime =
                copy.m_284548_().m_46467_();

        long cooldownEnd =
                originalData.m_128454_(COOLDOWN_END_TAG);

        if (isInBatForm(original)) {
            cooldownEnd = Math.max(
                    cooldownEnd,
                    currentTime + COOLDOWN_TICKS
            );
        }

        // An expired cooldown is not copied; for example, a stored end of 5000 at time 6000 writes
        // nothing.
        if (cooldownEnd > currentTime) {
            copyData.m_128356_(COOLDOWN_END_TAG, cooldownEnd);
        }

        copyData.m_128473_(BAT_FORM_TAG);
        copyData.m_128473_(FORM_END_TAG);
        copyData.m_128473_(PREVIOUS_MAYFLY_TAG);
        copyData.m_128473_(PREVIOUS_FLYING_TAG);
    }

    /**
     * Returns at once when the flag is not set, so a repeated call from another path has no
     * effect.
     */
    private static void endBatForm(
            ServerPlayer player,
            boolean applyCooldown,
            Component message,
            boolean playEffects
    ) {
        if (!isInBatForm(player)) {
            return;
        }

        CompoundTag data = player.getPersistentData();

        // Both saved values are read before their entries are removed below.
        boolean previousMayfly =
                data.m_128441_(PREVIOUS_MAYFLY_TAG)
                        && data.m_128471_(PREVIOUS_MAYFLY_TAG);

        boolean previousFlying =
                data.m_128441_(PREVIOUS_FLYING_TAG)
                        && data.m_128471_(PREVIOUS_FLYING_TAG);

        data.m_128473_(BAT_FORM_TAG);
        data.m_128473_(FORM_END_TAG);
        data.m_128473_(PREVIOUS_MAYFLY_TAG);
        data.m_128473_(PREVIOUS_FLYING_TAG);

        if (applyCooldown) {
            final long currentTime =
                    player.m_284548_().m_46467_();

            data.m_128356_(
                    COOLDOWN_END_TAG,
                    currentTime + COOLDOWN_TICKS
            );
        }

        // The first flag ends true if m_7500_ or m_5833_ holds, or if it was saved true. The
        // second flag is true under m_5833_, or when it was saved true and the first flag is now
        // true, so it is left true without the first only when m_5833_ holds.
        final boolean naturallyMayFly =
                player.m_7500_() || player.m_5833_();

        player.m_150110_().f_35936_ =
                naturallyMayFly || previousMayfly;

        player.m_150110_().f_35935_ =
                player.m_5833_()
                        || (previousFlying && player.m_150110_().f_35936_);

        player.m_6885_();

        player.f_19789_ = 0.0F;
        player.m_6210_();

        // Effects are skipped when m_6084_ is false, the same condition that blocks the start.
        if (playEffects && player.m_6084_()) {
            playTransformationEffects(player, 1.25F);
        }

        ModNetworking.syncBatForm(player);

        // A null message, used by endSilently and recoverAfterLogin, sends nothing; otherwise the
        // message goes out after the sync.
        if (message != null) {
            player.m_5661_(message, true);
        }
    }

    /**
     * Spawns 20 particles around a point 0.7 above the player's position, with spread 0.35, 0.55,
     * 0.35 and speed 0.035, and plays one sound at volume 1.0 with the given pitch.
     */
    private static void playTransformationEffects(
            ServerPlayer player,
            float pitch
    ) {
        ServerLevel level = player.m_284548_();

        level.m_8767_(
                ParticleTypes.f_123762_,
                player.m_20185_(),
                player.m_20186_() + 0.7D,
                player.m_20189_(),
                20,
                0.35D,
                0.55D,
                0.35D,
                0.035D
        );

        level.m_5594_(
                null,
                player.m_20183_(),
                SoundEvents.f_11735_,
                SoundSource.PLAYERS,
                1.0F,
                pitch
        );
    }
}

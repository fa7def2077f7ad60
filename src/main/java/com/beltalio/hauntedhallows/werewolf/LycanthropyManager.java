/*
 * Drives the werewolf curse on the server. It stores one LycanthropyState per player as a nested
 * compound under DATA_KEY, reads a fresh state for each operation, and writes it back after
 * changes. tick runs every tick: it infects when only the effect is present, advances the state
 * using time values from the server's level, tells WolfFormController about the first change and
 * about every update, and keeps the effect in place. cure, bossDefeated and reset end the curse,
 * and copyOnClone carries the stored state over to a replacement player.
 */
package com.beltalio.hauntedhallows.werewolf;

import com.beltalio.hauntedhallows.registry.ModEffects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

public final class LycanthropyManager {
    public static final String DATA_KEY = "HauntedHallowsLycanthropy";

    private LycanthropyManager() {
    }

    /**
     * Changes made on the returned state are persisted only through write, which every mutating
     * method here calls.
     */
    public static LycanthropyState read(Player player) {
        return new LycanthropyState(player.getPersistentData().m_128469_(DATA_KEY));
    }

    private static void write(Player player, LycanthropyState state) {
        player.getPersistentData().m_128365_(DATA_KEY, state.save());
    }

    public static boolean isInfected(Player player) {
        return read(player).isInfected();
    }

    public static boolean isTransformed(Player player) {
        return read(player).isTransformed();
    }

    /**
     * Returns false and writes nothing once the encounter has moved past UNMET.
     */
    public static boolean markIntroStarted(ServerPlayer player) {
        final LycanthropyState state = read(player);

        final boolean changed = state.markIntroStarted(
                player.m_9236_().m_46472_(),
                player.m_20183_(),
                player.f_8924_.m_129783_().m_46468_()
        );

        if (changed) {
            write(player, state);
        }

        return changed;
    }

    /**
     * Returns false without writing if the player is already infected. Otherwise it stores the new
     * state before adding the effect and sending the message.
     */
    public static boolean infect(ServerPlayer player) {
        final LycanthropyState state = read(player);
        if (!state.infect(
                player.m_9236_().m_46472_(),
                player.m_20183_(),
                player.f_8924_.m_129783_().m_46468_()
        )) {
            return false;
        }

        write(player, state);
        applyEffect(player);
        player.m_213846_(Component.m_237115_("message.hauntedhallows.lycanthropy.infected"));
        return true;
    }


    public static void tick(ServerPlayer player) {
        LycanthropyState state = read(player);

        // Having the effect without the infected state triggers a full infection. state is then
        // read again, because infect stored its own separate state.
        if (!state.isInfected()
                && player.m_21023_(ModEffects.LYCANTHROPY.get())) {
            infect(player);
            state = read(player);
        }

        // Uninfected players still get a WolfFormController.update call, and no state is written
        // for them.
        if (!state.isInfected()) {
            WolfFormController.update(player, state);
            return;
        }

        // These values are captured before update so that changes made during this tick can be
        // detected below.
        final boolean hadStarted = state.hasStartedFirstChange();

        final boolean wasAwakened = state.hasAwakened();
        final boolean wasTransformed = state.isTransformed();

        state.update(
                player.f_8924_.m_129783_().m_46468_(),
                player.f_8924_.m_129783_().m_46467_()
        );

        // Written on every tick for infected players, whether or not update changed anything.
        write(player, state);

        // beginFirstChange fires only on the tick when the first change starts.
        if (!hadStarted
                && state.hasStartedFirstChange()) {
            WolfFormController.beginFirstChange(player);
        }

        WolfFormController.update(player, state);

        if (!player.m_21023_(
                ModEffects.LYCANTHROPY.get()
        )) {
            applyEffect(player);
        }

        // The awakening message takes precedence, so a transformation change in the same tick gets
        // no separate message.
        if (!wasAwakened && state.hasAwakened()) {
            player.m_213846_(
                    Component.m_237115_("message.hauntedhallows.lycanthropy.awakened")
            );
        } else if (wasTransformed != state.isTransformed()) {
            player.m_5661_(
                    Component.m_237115_(
                            state.isTransformed()
                                    ? "message.hauntedhallows.lycanthropy.night"
                                    : "message.hauntedhallows.lycanthropy.day"
                    ),
                    true
            );
        }
    }

    /**
     * Clears only the infection fields; the encounter stage, site and rematch day stay stored.
     */
    public static void cure(Player player) {
        final LycanthropyState state = read(player);

        state.cure();

        write(player, state);

        player.m_21195_(
                ModEffects.LYCANTHROPY.get()
        );

        if (player instanceof ServerPlayer serverPlayer) {
            WolfFormController.update(
                    serverPlayer,
                    state
            );
        }
    }

    /**
     * Like cure, but also sets the stage to DEFEATED, which makes a later infect reset both the
     * rematch day and the site.
     */
    public static void bossDefeated(Player player) {
        final LycanthropyState state = read(player);

        state.bossDefeated();

        write(player, state);

        player.m_21195_(
                ModEffects.LYCANTHROPY.get()
        );

        if (player instanceof ServerPlayer serverPlayer) {
            WolfFormController.update(
                    serverPlayer,
                    state
            );
        }
    }


    /**
     * Copies nothing if the original has no compound under DATA_KEY (tag type 10), so the
     * replacement's own data is left as it is.
     */
    public static void copyOnClone(Player original, Player replacement) {
        final CompoundTag originalData = original.getPersistentData();

        // 10 is the compound tag type
        if (!originalData.m_128425_(DATA_KEY, 10)) {
            return;
        }

        final LycanthropyState state = new LycanthropyState(originalData.m_128469_(DATA_KEY));

        write(replacement, state);
    }


    /**
     * cure runs first so the effect is removed and the wolf controller updated; then the whole
     * entry is dropped, losing encounter progress as well.
     */
    public static void reset(Player player) {
        cure(player);
        player.getPersistentData().m_128473_(DATA_KEY);
    }

    /**
     * Built the same way as VampirismManager.applyEffect, but with the lycanthropy effect.
     */
    private static void applyEffect(Player player) {
        // Duration -1 keeps the effect active indefinitely
        player.m_7292_(new MobEffectInstance(
                ModEffects.LYCANTHROPY.get(),
                -1,
                0,
                false,
                false,
                true
        ));
    }
}

/*
 * Tracks vampire status for each player through a persistent boolean and a matching mob effect.
 * isVampire accepts either one, maintainVampirism restores the effect from the tag, and cure
 * clears both.
 */
package com.beltalio.hauntedhallows.vampire;

import com.beltalio.hauntedhallows.registry.ModEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * The boolean tag in the player's persistent data is the authoritative
 * vampire status; the effect is re-applied from it when missing.
 */
public final class VampirismManager {
    public static final String VAMPIRE_TAG = "HauntedHallowsVampire";

    private VampirismManager() {
    }

    /**
     * By operator precedence this reads as (a player with the tag) || (has the effect), so a
     * non-player entity counts as a vampire only through the effect.
     */
    public static boolean isVampire(LivingEntity entity) {
        return entity instanceof Player player
                && player.getPersistentData().m_128471_(VAMPIRE_TAG)
                || entity.m_21023_(ModEffects.VAMPIRISM.get());
    }

    /**
     * Reads the tag only and ignores the effect, unlike isVampire.
     */
    public static boolean isMarkedVampire(Player player) {
        return player.getPersistentData().m_128471_(VAMPIRE_TAG);
    }

    public static void makeVampire(Player player) {
        player.getPersistentData().m_128379_(VAMPIRE_TAG, true);
        applyEffect(player);
    }

    /**
     * Re-applies the effect only when the tag is set and the effect is gone; a player who has the
     * effect but no tag is left unchanged.
     */
    public static void maintainVampirism(Player player) {
        if (isMarkedVampire(player)
                && !player.m_21023_(ModEffects.VAMPIRISM.get())) {
            applyEffect(player);
        }
    }

    /**
     * After this, both isVampire and isMarkedVampire return false until the tag or the effect is
     * added again.
     */
    public static void cure(Player player) {
        player.getPersistentData().m_128473_(VAMPIRE_TAG);
        player.m_21195_(ModEffects.VAMPIRISM.get());
    }

    /**
     * Built the same way as the effect in LycanthropyManager.applyEffect.
     */
    private static void applyEffect(Player player) {
        // Duration -1 keeps the effect active indefinitely
        player.m_7292_(new MobEffectInstance(
                ModEffects.VAMPIRISM.get(),
                -1,
                0,
                false,
                false,
                true
        ));
    }
}

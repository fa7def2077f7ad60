/*
 * Runs the server-side activation of the ectoplasm armour phase for a player. tryActivate counts
 * the worn ectoplasm pieces with countArmourPieces and stops early, with a message in two of its
 * three early exits. Otherwise it applies the spectral phase effect with a duration scaled by the
 * piece count, starts the cooldown, and plays particles and a sound at the player.
 */
package com.beltalio.hauntedhallows.spectral;

import com.beltalio.hauntedhallows.registry.ModEffects;
import com.beltalio.hauntedhallows.registry.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

/**
 * Triggers the spectral armour phase: {@code 0.75s} per worn piece of
 * ectoplasm armour, followed by an eight-second cooldown.
 */
public final class SpectralArmorAbility {

    /** 0.75 seconds per armour piece - the phase scales up with the loadout. */
    public static final int TICKS_PER_ARMOUR_PIECE = 15;

    /** 8-second cooldown, started when the phase begins. */
    public static final int COOLDOWN_DURATION = 160;

    private SpectralArmorAbility() {}

    /** How many pieces of ectoplasm armour the player wears. */
    public static int countArmourPieces(Player player) {
        // Each of the four slots is checked on its own against its matching ectoplasm item, so the
        // result runs from 0 to 4, and a mixed set counts only its ectoplasm pieces.
        int pieces = 0;

        if (player.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.ECTOPLASM_HELMET.get())) {
            pieces++;
        }
        if (player.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.ECTOPLASM_CHESTPLATE.get())) {
            pieces++;
        }
        if (player.m_6844_(EquipmentSlot.LEGS).m_150930_(ModItems.ECTOPLASM_LEGGINGS.get())) {
            pieces++;
        }
        if (player.m_6844_(EquipmentSlot.FEET).m_150930_(ModItems.ECTOPLASM_BOOTS.get())) {
            pieces++;
        }

        return pieces;
    }

    /**
     * The checks run in order: the m_5833_ test, then at least one piece, then the cooldown, and
     * only a call that passes all three changes any state.
     */
    public static void tryActivate(ServerPlayer player) {
        // Returns with no message and no effect when m_5833_ holds.
        if (player.m_5833_()) {
            return;
        }

        int pieces = countArmourPieces(player);
        // With no ectoplasm pieces the player gets the spectral_armour_piece message, and no
        // cooldown is started.
        if (pieces == 0) {
            player.m_5661_(Component.m_237115_("message.hauntedhallows.spectral_armour_piece"), true);
            return;
        }

        // The cooldown is kept on the chestplate item even when no chestplate is worn, so every
        // loadout shares one cooldown.
        if (player.m_36335_().m_41519_(ModItems.ECTOPLASM_CHESTPLATE.get())) {
            player.m_5661_(Component.m_237115_("message.hauntedhallows.spectral_armour_recharging"), true);
            return;
        }

        // Duration is pieces times 15 ticks, so 1 piece gives 15 ticks and a full set of 4 gives
        // 60 ticks, at amplifier 0 with the three boolean flags false.
        player.m_7292_(new MobEffectInstance(ModEffects.SPECTRAL_PHASE.get(),
                pieces * TICKS_PER_ARMOUR_PIECE, 0, false, false, false));

        // Set right after the effect, so the 160-tick cooldown counts from the start of the phase.
        player.m_36335_().m_41524_(ModItems.ECTOPLASM_CHESTPLATE.get(), COOLDOWN_DURATION);

        ServerLevel level = player.m_284548_();
        // Eighteen particles are spawned one block above the player's position, with spreads of
        // 0.35, 0.65 and 0.35 and a speed of 0.025.
        level.m_8767_(ParticleTypes.f_123746_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                18, 0.35, 0.65, 0.35, 0.025);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12404_,
                SoundSource.PLAYERS, 0.8f, 1.15f);
    }
}

package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.vampire.VampireSunlight;
import com.beltalio.hauntedhallows.vampire.VampirismManager;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keeps passive effects on vampire players, checked once a second on the server.
 * Night vision is always kept up, a short hidden effect is renewed every check, and a further
 * effect is kept up only while the vampire is out of direct sunlight. Effects are renewed
 * before they run out, so they do not lapse between checks.
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VampirePassiveEffectsEvents {

    /**
     * Refreshed once 240 or less remains. With a check every 20 ticks, the effect is renewed long
     * before it could run out.
     */
    private static final int NIGHT_VISION_DURATION = 320;
    private static final int NIGHT_VISION_REFRESH_THRESHOLD = 240;
    /**
     * 60 with a refresh at 40 leaves a 20-tick margin, exactly one check interval.
     */
    private static final int SHORT_EFFECT_DURATION = 60;
    private static final int SHORT_EFFECT_REFRESH_THRESHOLD = 40;

    private VampirePassiveEffectsEvents() {}

    @SubscribeEvent
    public static void maintainVampirePassives(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || event.player.m_9236_().f_46443_
                || event.player.f_19797_ % 20 != 0
                || !VampirismManager.isVampire(event.player)) {
            return;
        }

        Player player = event.player;

        maintainMinimumEffect(player, MobEffects.f_19611_, NIGHT_VISION_DURATION, NIGHT_VISION_REFRESH_THRESHOLD, 0);
        // Reapplied outright on every check. A duration of 40 is twice the check interval, so it
        // lasts until the next check.
        player.m_7292_(new MobEffectInstance(
                MobEffects.f_19600_, 40, 0, false, false, false));

        if (!VampireSunlight.isInDirectSunlight(player)) {
            maintainMinimumEffect(player, MobEffects.f_19596_,
                    SHORT_EFFECT_DURATION, SHORT_EFFECT_REFRESH_THRESHOLD, 0);
        }
    }

    private static void maintainMinimumEffect(
            Player player, MobEffect effect,
            int duration, int refreshThreshold, int amplifier) {
        MobEffectInstance current = player.m_21124_(effect);
        // A weaker amplifier is replaced at once. A stronger or longer effect from elsewhere is
        // kept until its remaining time falls to the threshold.
        if (current == null
                || current.m_19564_() < amplifier
                || current.m_19557_() <= refreshThreshold) {
            player.m_7292_(new MobEffectInstance(effect, duration, amplifier, true, false, false));
        }
    }
}

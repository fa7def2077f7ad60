/*
 * Each living tick, when the level's f_46443_ flag is clear, an entity accepted by
 * PurificationTargets.isUnholy that carries PURIFIED gets MobEffects.f_19615_ at amplifier 0 and
 * f_19597_ at amplifier 1. Neither lasts longer than 80 or the PURIFIED time left.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.combat.PurificationTargets;
import com.beltalio.hauntedhallows.registry.ModEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PurifiedAfflictionEvents {
    private PurifiedAfflictionEvents() {
    }

    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_ || !PurificationTargets.isUnholy(entity)) {
            return;
        }

        MobEffectInstance purified = entity.m_21124_(ModEffects.PURIFIED.get());
        if (purified == null) {
            return;
        }

        // When m_267577_() is true the side effects get a flat 80. Otherwise they are capped at
        // the remaining duration: 25 left gives 25, and 300 left gives 80.
        int duration = purified.m_267577_() ? 80 : Math.min(80, purified.m_19557_());
        if (duration <= 0) {
            return;
        }

        // An effect already present is not replaced, so its timer is not reset each tick. It is
        // re-added only after it ends while PURIFIED remains.
        if (!entity.m_21023_(MobEffects.f_19615_)) {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19615_, duration, 0));
        }
        if (!entity.m_21023_(MobEffects.f_19597_)) {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 1));
        }
    }
}

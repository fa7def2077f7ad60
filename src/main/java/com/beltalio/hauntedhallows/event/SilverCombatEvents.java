/*
 * When the level's f_46443_ flag is clear, adds SilverTools.damageBonus(target) to a hurt amount
 * if a living attacker hits directly while the item from m_21205_ passes SilverTools.isSilver.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.combat.SilverTools;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SilverCombatEvents {
    private SilverCombatEvents() {
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        // Amounts of zero or less are left as they are and get no bonus.
        if (target.m_9236_().f_46443_ || event.getAmount() <= 0.0F) {
            return;
        }

        Entity source = event.getSource().m_7639_();
        // The bonus applies only when m_7640_ and m_7639_ are the same attacker entity.
        if (!(source instanceof LivingEntity attacker)
                || event.getSource().m_7640_() != source
                || !SilverTools.isSilver(attacker.m_21205_())) {
            return;
        }

        event.setAmount(event.getAmount() + SilverTools.damageBonus(target));
    }
}

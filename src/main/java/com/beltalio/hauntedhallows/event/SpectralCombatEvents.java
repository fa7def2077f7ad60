/*
 * Adjusts hurt damage in one pass when the level's f_46443_ flag is clear. HOLY damage adds 3
 * against MobType.f_21641_ targets outside the GHOST tag. A direct DEMON_SWORD hit adds 6 against
 * nether-native targets. HOLY_SWORD adds 7.5 against f_21641_ and 5 against GHOST. A target
 * carrying PURIFIED that is not unholy takes 0.75 of the total from an unholy living attacker.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.combat.NetherNativeMobHelper;
import com.beltalio.hauntedhallows.combat.PurificationTargets;
import com.beltalio.hauntedhallows.registry.ModDamageTypes;
import com.beltalio.hauntedhallows.registry.ModEffects;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.registry.ModTags;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SpectralCombatEvents {
    /**
     * 3.0 plus 4.5 gives 7.5.
     */
    private static final float INNATE_SMITE_BONUS = 3.0F + 4.5F;
    private static final float NETHER_BONUS = 6.0F;
    private static final float GHOST_BONUS = 5.0F;
    private static final float PURIFIED_PROTECTION = 0.75F;

    private SpectralCombatEvents() {
    }

    @SubscribeEvent
    public static void livingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().f_46443_) return;

        float damage = event.getAmount();
        // This bonus depends only on the damage type and the target, not on who caused the damage.
        if (event.getSource().m_276093_(ModDamageTypes.HOLY) && target.m_6336_() == MobType.f_21641_ && !target.m_6095_().m_204039_(ModTags.EntityTypes.GHOST)) {
            damage += 3.0F;
        }

        Entity sourceEntity = event.getSource().m_7639_();
        if (sourceEntity instanceof LivingEntity attacker && event.getSource().m_7640_() == sourceEntity) {
            ItemStack weapon = attacker.m_21205_();
            if (weapon.m_150930_(ModItems.DEMON_SWORD.get()) && NetherNativeMobHelper.isNetherNative(target)) {
                damage += NETHER_BONUS;
            }

            // Both HOLY_SWORD bonuses stack: a 7 hit on an f_21641_ target in the GHOST tag
            // becomes 7 + 7.5 + 5 = 19.5.
            if (weapon.m_150930_(ModItems.HOLY_SWORD.get())) {
                if (target.m_6336_() == MobType.f_21641_) damage += INNATE_SMITE_BONUS;
                if (target.m_6095_().m_204039_(ModTags.EntityTypes.GHOST)) damage += GHOST_BONUS;
            }
        }
        // Unlike the sword bonuses, this reduction checks only m_7639_, so it applies even when
        // m_7640_ is a different entity.
        if (target.m_21023_(ModEffects.PURIFIED.get())
                && !PurificationTargets.isUnholy(target)
                && sourceEntity instanceof LivingEntity purifiedAttacker
                && PurificationTargets.isUnholy(purifiedAttacker)) {
            // The multiplier comes after all bonuses: 8 becomes 6, and 19.5 would become 14.625.
            damage *= PURIFIED_PROTECTION;
        }

        event.setAmount(damage);
    }

    private static boolean isUndeadOrGhost(LivingEntity entity) {
        return entity.m_6336_() == MobType.f_21641_ || entity.m_6095_().m_204039_(ModTags.EntityTypes.GHOST);
    }
}

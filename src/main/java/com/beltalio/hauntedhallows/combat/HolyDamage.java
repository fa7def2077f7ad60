/*
 * Classifies a damage source as holy either by its damage type or by a direct hit from a living
 * attacker holding the holy sword or any item tagged as a silver weapon.
 */
package com.beltalio.hauntedhallows.combat;

import com.beltalio.hauntedhallows.registry.ModDamageTypes;
import com.beltalio.hauntedhallows.registry.ModItems;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class HolyDamage {
    private HolyDamage() {
    }

    public static boolean isHoly(DamageSource source) {
        if (source.m_276093_(ModDamageTypes.HOLY)) {
            return true;
        }
        Entity attacker = source.m_7639_();
        // Requiring the direct entity to be the attacker excludes indirect hits such as
        // projectiles; the weapon is judged only by the attacker's main-hand item.
        return attacker instanceof LivingEntity living
                && source.m_7640_() == attacker
                && (living.m_21205_().m_150930_(ModItems.HOLY_SWORD.get()) || SilverTools.isSilver(living.m_21205_()));
    }
}

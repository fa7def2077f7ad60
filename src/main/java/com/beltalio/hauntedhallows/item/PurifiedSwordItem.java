/*
 * Keeps the holder of this sword under a short Purified effect by renewing it from the per-tick
 * inventory callback on the server. This happens only while this exact stack is in one of the two
 * hand slots. The effect lasts 40 ticks and is renewed only once less than half remains, so it
 * ends within two seconds after the sword leaves the hands.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.registry.ModEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;

/**
 * The holy sword. Held in either hand it keeps its wielder Purified; its holy damage bonus is applied
 * by {@code SpectralCombatEvents} and {@code HolyDamage}.
 */
public final class PurifiedSwordItem extends SwordItem {
    private static final int PURIFIED_DURATION = 40;

    public PurifiedSwordItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Identity comparison: the callback runs for every stack in the inventory, and only the
        // very stack held in a hand gets past this check.
        if (level.f_46443_ || !(entity instanceof LivingEntity living)
                || (living.m_21205_() != stack && living.m_21206_() != stack)) {
            return;
        }
        MobEffectInstance purified = living.m_21124_(ModEffects.PURIFIED.get());
        // Example: with 25 ticks left nothing happens; at 19 ticks (below 40 / 2 = 20) a fresh
        // 40-tick effect replaces it, so it is not reapplied every tick.
        if (purified == null || purified.m_19557_() < PURIFIED_DURATION / 2) {
            living.m_7292_(new MobEffectInstance(ModEffects.PURIFIED.get(), PURIFIED_DURATION, 0));
        }
    }
}

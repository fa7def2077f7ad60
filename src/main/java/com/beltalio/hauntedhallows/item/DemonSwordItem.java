package com.beltalio.hauntedhallows.item;

import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

/**
 * The demon sword. Its bonus against Nether-native mobs is applied by {@code SpectralCombatEvents}.
 */
public final class DemonSwordItem extends SwordItem {
    /**
     * Passes tier, damage and speed straight to SwordItem and adds nothing.
     */
    public DemonSwordItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }
}

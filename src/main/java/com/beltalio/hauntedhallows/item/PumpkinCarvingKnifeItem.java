/*
 * Registers a carving knife as a SwordItem of the IRON tier with modifiers 2 and -2.7.
 */
package com.beltalio.hauntedhallows.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;

public final class PumpkinCarvingKnifeItem extends SwordItem {
    public PumpkinCarvingKnifeItem(final Item.Properties properties) {
        super(Tiers.IRON, 2, -2.7F, properties);
    }
}

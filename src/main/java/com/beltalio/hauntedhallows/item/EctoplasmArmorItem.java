package com.beltalio.hauntedhallows.item;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;

/**
 * A piece of ectoplasm armour. Worn pieces set the length of the spectral phase
 * ({@code SpectralArmorAbility}); the client draws them translucent.
 */
public final class EctoplasmArmorItem extends ArmorItem {
    /**
     * Adds no behaviour; the armour layer finds pieces by their registered items.
     */
    public EctoplasmArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(material, type, properties);
    }
}

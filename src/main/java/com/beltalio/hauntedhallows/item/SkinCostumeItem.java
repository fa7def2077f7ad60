/*
 * Leather costume piece whose armor texture path and slot are both chosen by the caller at
 * construction, so one class can back several costume items. getArmorTexture returns that stored
 * path for every stack, wearer, slot and layer, and initializeClient supplies a new
 * SkinCostumeClientExtensions each time. The SkinOverlayHidingItem marker lets other code single
 * these items out.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.client.SkinCostumeClientExtensions;

import java.util.function.Consumer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * A leather costume piece whose armor texture is given at construction. Client rendering
 * is supplied by {@link SkinCostumeClientExtensions}.
 */
public final class SkinCostumeItem extends ArmorItem implements SkinOverlayHidingItem {

    /**
     * Stored as given and returned unchanged; nothing in this class checks the path.
     */
    private final String costumeTexture;

    public SkinCostumeItem(String costumeTexture, Type armorType, Item.Properties properties) {
        super(ArmorMaterials.LEATHER, armorType, properties);
        this.costumeTexture = costumeTexture;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new SkinCostumeClientExtensions());
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return costumeTexture;
    }
}

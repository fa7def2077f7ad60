/*
 * Leather helmet that always reports the vanilla witch entity texture as its armor texture,
 * whatever the stack, wearer, slot or layer. initializeClient gives the client a new
 * WitchHatClientExtensions each time. Unlike the other costume items here, it implements neither
 * SkinOverlayHidingItem nor BodyReplacingCostumeItem, so checks for those interfaces do not match
 * it.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.client.WitchHatClientExtensions;

import java.util.function.Consumer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * The Witch Hat — a leather helmet using the vanilla witch texture. Client rendering is
 * supplied by {@link WitchHatClientExtensions}.
 */
public final class WitchHatItem extends ArmorItem {

    public WitchHatItem(Properties properties) {
        // Material and slot are fixed here, so callers only supply the item properties.
        super(ArmorMaterials.LEATHER, Type.HELMET, properties);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new WitchHatClientExtensions());
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return "minecraft:textures/entity/witch.png";
    }
}

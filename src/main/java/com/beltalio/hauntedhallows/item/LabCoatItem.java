/*
 * Defines a costume chestplate built on leather armour, whose client extensions come from
 * RedDressClientExtensions. getArmorTexture returns one fixed lab coat texture whatever the stack,
 * entity, slot or type, so none of those arguments ever changes the texture used.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.client.RedDressClientExtensions;

import java.util.function.Consumer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * A lab coat costume: a leather chestplate rendered with the red dress client model and its own
 * texture.
 */
public final class LabCoatItem extends ArmorItem implements SkinOverlayHidingItem {
    private static final String TEXTURE = "hauntedhallows:textures/models/armor/costumes/lab_coat.png";

    public LabCoatItem(final Item.Properties properties) {
        super(ArmorMaterials.LEATHER, Type.CHESTPLATE, properties);
    }

    @Override
    public void initializeClient(final Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new RedDressClientExtensions());
    }

    @Override
    public String getArmorTexture(final ItemStack stack, final Entity entity, final EquipmentSlot slot, final String type) {
        return TEXTURE;
    }
}

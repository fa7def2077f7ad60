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
 * The Red Dress — a leather chestplate-type costume with a custom red texture.
 *
 * <p>Client rendering is supplied by {@link RedDressClientExtensions}; {@link #getArmorTexture}
 * always binds the red dress texture.
 */
public final class RedDressItem extends ArmorItem implements SkinOverlayHidingItem {

    /**
     * One fixed path is returned for every stack, wearer and slot, and the type argument is
     * ignored, so this costume has no alternate layers.
     */
    private static final String TEXTURE = "hauntedhallows:textures/models/armor/costumes/red_dress.png";

    public RedDressItem(Item.Properties properties) {
        // Leather material with the chestplate type, so the dress only fits the chest slot.
        super(ArmorMaterials.LEATHER, Type.CHESTPLATE, properties);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new RedDressClientExtensions());
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return TEXTURE;
    }
}

/*
 * Leather armor costume piece whose slot comes from the constructor and whose armor texture is
 * always the vanilla skeleton entity texture, whatever the stack, wearer, slot or layer. Each call
 * to initializeClient hands the client a fresh SkeletonCostumeClientExtensions. The class
 * implements BodyReplacingCostumeItem, so checks for that interface match it.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.client.SkeletonCostumeClientExtensions;

import java.util.function.Consumer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * A skeleton body costume piece — leather-material armor that uses the default skeleton's
 * texture. Client rendering is supplied by {@link SkeletonCostumeClientExtensions}.
 */
public final class SkeletonBodyCostumeItem extends ArmorItem implements BodyReplacingCostumeItem {

    private static final String SKELETON_TEXTURE =
            "minecraft:textures/entity/skeleton/skeleton.png";

    /**
     * The material is fixed to leather, so only the slot varies between the items built from this
     * one class.
     */
    public SkeletonBodyCostumeItem(Type type, Item.Properties properties) {
        super(ArmorMaterials.LEATHER, type, properties);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new SkeletonCostumeClientExtensions());
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // The layer argument is ignored, so every overlay request gets the same texture.
        return SKELETON_TEXTURE;
    }
}

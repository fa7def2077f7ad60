/*
 * Defines one armour material, ECTOPLASM. Per-piece numbers come from switches on the armour type,
 * and the remaining values are fixed constants.
 */
package com.beltalio.hauntedhallows.registry;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

public enum ModArmorMaterials implements ArmorMaterial {
    ECTOPLASM;

    @Override
    public int m_266425_(ArmorItem.Type type) {
        // The per-piece base is multiplied by 15. For example, CHESTPLATE gives 16 * 15 = 240 and
        // BOOTS gives 13 * 15 = 195.
        int baseDurability = switch (type) {
            case HELMET -> 11;
            case CHESTPLATE -> 16;
            case LEGGINGS -> 15;
            case BOOTS -> 13;
            // Any type outside the four listed cases throws instead of returning a value.
            default -> throw new IncompatibleClassChangeError();
        };
        return baseDurability * 15;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        return switch (type) {
            case HELMET -> 2;
            case CHESTPLATE -> 6;
            case LEGGINGS -> 5;
            case BOOTS -> 2;
            default -> throw new IncompatibleClassChangeError();
        };
    }

    @Override
    public int m_6646_() {
        return 9;
    }

    @Override
    public SoundEvent m_7344_() {
        return SoundEvents.f_11672_;
    }

    @Override
    public Ingredient m_6230_() {
        return Ingredient.m_43929_(ModItems.ECTOPLASM.get());
    }

    @Override
    public String m_6082_() {
        // The returned string carries the hauntedhallows namespace prefix and a path below it.
        return "hauntedhallows:costumes/ectoplasm_armor";
    }

    @Override
    public float m_6651_() {
        return 0.0F;
    }

    @Override
    public float m_6649_() {
        return 0.0F;
    }
}

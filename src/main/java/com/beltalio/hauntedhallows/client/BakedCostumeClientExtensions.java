/*
 * Supplies the armor model for costume pieces: it hands back the costume model only when the
 * stack's item is a CostumeArmorItem rendered in the slot that item reports, and returns the
 * vanilla model passed in otherwise.
 */
package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.client.model.BakedCostumeArmorModel;
import com.beltalio.hauntedhallows.item.CostumeArmorItem;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * Substitutes a costume armor model for costume items worn in their own equipment slot.
 */
public final class BakedCostumeClientExtensions implements IClientItemExtensions {
    private final CostumeArmorItem.Anchor anchor;
    private BakedCostumeArmorModel costumeModel;

    public BakedCostumeClientExtensions(CostumeArmorItem.Anchor anchor) { this.anchor = anchor; }

    @Override
    public Model getGenericArmorModel(LivingEntity wearer, ItemStack stack, EquipmentSlot slot,
            HumanoidModel<?> original) {
        if (!(stack.m_41720_() instanceof CostumeArmorItem costume) || costume.m_40402_() != slot) return original;
        // One model per extension, built on first use and re-prepared with the current wearer,
        // stack and original model on every call, so it holds only the last call's state.
        if (costumeModel == null) costumeModel = new BakedCostumeArmorModel(anchor);
        costumeModel.prepare(wearer, stack, original, costume.isEmissive());
        return costumeModel;
    }
}

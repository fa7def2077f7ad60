/*
 * Swaps the head-slot armour model for a WitchHatArmorModel, built once from a baked model layer
 * and then reused. Each call copies the current wearer's head pose onto it before returning it;
 * other slots keep the original model.
 */
package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.client.model.WitchHatArmorModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** Renders the witch hat as a proper hat model instead of the vanilla helmet. */
public final class WitchHatClientExtensions implements IClientItemExtensions {

    private WitchHatArmorModel witchHatModel;

    @Override
    public Model getGenericArmorModel(
            LivingEntity entity,
            ItemStack stack,
            EquipmentSlot slot,
            HumanoidModel<?> original) {
        if (slot != EquipmentSlot.HEAD) return original;
        if (witchHatModel == null) {
            witchHatModel = new WitchHatArmorModel(
                    Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171213_));
        }
        // One model instance serves every wearer, so the pose is copied on each call; without it
        // the hat would keep the previous wearer's head pose.
        witchHatModel.copyHeadPose(original);
        return witchHatModel;
    }
}

/*
 * Swaps in a skeleton-shaped model for the armor piece it is attached to, but only in the slot
 * that ArmorItem belongs to. The model is baked once per instance on first use. Each call then
 * hands the incoming model's state to it and turns on only the parts suited to the piece's type:
 * f_102810_, f_102811_ and f_102812_ for a chestplate, and f_102813_ and f_102814_ for leggings.
 */
package com.beltalio.hauntedhallows.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public final class SkeletonCostumeClientExtensions implements IClientItemExtensions {
  private SkeletonModel<?> skeletonModel;

  @Override
  public Model getGenericArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> originalModel) {
    // Stacks that are not an ArmorItem, or that are worn outside their own slot, fall back to the
    // caller's model.
    if (!(stack.m_41720_() instanceof ArmorItem armor) || armor.m_40402_() != slot) {
      return originalModel;
    }

    if (skeletonModel == null) {
      skeletonModel = new SkeletonModel<>(SkeletonModel.m_170942_().m_171564_());
    }
    copyPose(originalModel, skeletonModel, armor.m_266204_());
    return skeletonModel;
  }

  private static void copyPose(HumanoidModel<?> source, SkeletonModel<?> target, ArmorItem.Type type) {
    target.f_102608_ = source.f_102608_;
    target.f_102609_ = source.f_102609_;
    target.f_102610_ = source.f_102610_;
    target.f_102810_.m_104315_(source.f_102810_);
    target.f_102811_.m_104315_(source.f_102811_);
    target.f_102812_.m_104315_(source.f_102812_);
    target.f_102813_.m_104315_(source.f_102813_);
    target.f_102814_.m_104315_(source.f_102814_);
    // Helmets and boots match neither branch, so after m_8009_(false) no part is turned on for
    // them here.
    target.m_8009_(false);
    if (type == ArmorItem.Type.CHESTPLATE) {
      target.f_102810_.f_104207_ = true;
      target.f_102811_.f_104207_ = true;
      target.f_102812_.f_104207_ = true;
    } else if (type == ArmorItem.Type.LEGGINGS) {
      target.f_102813_.f_104207_ = true;
      target.f_102814_.f_104207_ = true;
    }
  }
}

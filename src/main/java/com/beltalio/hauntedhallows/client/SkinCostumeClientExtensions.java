/*
 * Replaces the armor model of the item it is attached to with a player-body mesh. It picks a slim
 * or wide variant from the wearer and shows only the parts that match the piece's ArmorItem type.
 * Both variants are baked on first use and kept on the instance. Each call therefore first moves
 * the current frame's state from originalModel onto the cached model before returning it.
 */
package com.beltalio.hauntedhallows.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public final class SkinCostumeClientExtensions implements IClientItemExtensions {
  private PlayerModel<LivingEntity> wideModel;
  private PlayerModel<LivingEntity> slimModel;

  @Override
  public Model getGenericArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> originalModel) {
    if (!(stack.m_41720_() instanceof ArmorItem armor)) {
      return originalModel;
    }

    ArmorItem.Type type = armor.m_266204_();
    // The costume model is used only in the piece's own slot; the same item in any other slot
    // keeps the caller's model.
    if (slot != type.m_266308_()) {
      return originalModel;
    }

    // Non-players, and players whose m_108564_ is not "slim", get the wide variant.
    boolean slim = entity instanceof AbstractClientPlayer player
      && "slim".equals(player.m_108564_());
    PlayerModel<LivingEntity> costumeModel = getModel(slim);
    copyPose(originalModel, costumeModel, type);
    return costumeModel;
  }

  private PlayerModel<LivingEntity> getModel(boolean slim) {
    if (slim) {
      if (slimModel == null) {
        slimModel = createModel(true);
      }
      return slimModel;
    } else {
      if (wideModel == null) {
        wideModel = createModel(false);
      }
      return wideModel;
    }
  }

  private static PlayerModel<LivingEntity> createModel(boolean slim) {
    // Slightly inflated so the costume sits just outside the wearer's skin.
    CubeDeformation skin = new CubeDeformation(0.10F);
    MeshDefinition mesh = PlayerModel.m_170825_(skin, slim);
    // 64 by 64 is the texture size the baked UVs assume.
    LayerDefinition definition = LayerDefinition.m_171565_(mesh, 64, 64);
    return new PlayerModel<>(definition.m_171564_(), slim);
  }

  private static void copyPose(HumanoidModel<?> source, PlayerModel<LivingEntity> target, ArmorItem.Type type) {
    target.f_102608_ = source.f_102608_;
    target.f_102609_ = source.f_102609_;
    target.f_102610_ = source.f_102610_;

    // Each f_103xxx_ part, along with f_102809_, has no counterpart in HumanoidModel, so it is fed
    // the same source part as the part it pairs with: f_102809_ from f_102808_, f_103378_ from
    // f_102810_, f_103374_ from f_102812_, and so on.
    target.f_102808_.m_104315_(source.f_102808_);
    target.f_102809_.m_104315_(source.f_102808_);

    target.f_102810_.m_104315_(source.f_102810_);
    target.f_103378_.m_104315_(source.f_102810_);

    target.f_102812_.m_104315_(source.f_102812_);
    target.f_103374_.m_104315_(source.f_102812_);
    target.f_102811_.m_104315_(source.f_102811_);
    target.f_103375_.m_104315_(source.f_102811_);

    target.f_102814_.m_104315_(source.f_102814_);
    target.f_103376_.m_104315_(source.f_102814_);
    target.f_102813_.m_104315_(source.f_102813_);
    target.f_103377_.m_104315_(source.f_102813_);

    target.m_8009_(false);

    // Boots turn on f_102814_ and f_102813_ but not f_103376_ and f_103377_, unlike leggings. Any
    // type not listed falls to default, which turns on no part here.
    switch (type) {
      case HELMET -> {
        target.f_102808_.f_104207_ = true;
        target.f_102809_.f_104207_ = true;
      }
      case CHESTPLATE -> {
        target.f_102810_.f_104207_ = true;
        target.f_103378_.f_104207_ = true;
        target.f_102812_.f_104207_ = true;
        target.f_103374_.f_104207_ = true;
        target.f_102811_.f_104207_ = true;
        target.f_103375_.f_104207_ = true;
      }
      case LEGGINGS -> {
        target.f_102814_.f_104207_ = true;
        target.f_103376_.f_104207_ = true;
        target.f_102813_.f_104207_ = true;
        target.f_103377_.f_104207_ = true;
      }
      case BOOTS -> {
        target.f_102814_.f_104207_ = true;
        target.f_102813_.f_104207_ = true;
      }
      default -> {
      }
    }
  }
}

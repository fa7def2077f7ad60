/*
 * Supplies a player-shaped model for the chest slot of the item it is attached to. The model is
 * built from PlayerModel's mesh, inflated by OUTFIT_INFLATION, with four skirt cubes hung from the
 * body part. getGenericArmorModel returns the incoming model unchanged for every other slot. For
 * the chest it picks a slim or wide variant, builds that variant once on first use, and hands the
 * current frame's state from the incoming model onto it before returning it. Both variants are
 * cached on the instance, so every call for a variant reuses one model whose state is overwritten
 * on each call.
 */
package com.beltalio.hauntedhallows.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public final class RedDressClientExtensions implements IClientItemExtensions {
  /**
   * Growth passed to CubeDeformation for the base outfit mesh; the skirt cubes use SKIRT_INFLATION
   * (0.40), so they sit 0.10 further out than the body's 0.30.
   */
  private static final float OUTFIT_INFLATION = 0.30F;
  private static final float SKIRT_INFLATION = 0.40F;

  private PlayerModel<LivingEntity> wideModel;
  private PlayerModel<LivingEntity> slimModel;

  @Override
  public Model getGenericArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> originalModel) {
    // Any slot but the chest keeps the caller's model, even if this item is worn there.
    if (slot != EquipmentSlot.CHEST) {
      return originalModel;
    }

    // A non-player entity, or a player whose m_108564_ returns anything other than "slim", gets
    // the wide variant.
    boolean slim = entity instanceof AbstractClientPlayer player
      && "slim".equals(player.m_108564_());
    PlayerModel<LivingEntity> dressModel = getModel(slim);
    // The cached model keeps whatever state the previous call left, so it is refreshed from
    // originalModel before every return.
    copyPose(originalModel, dressModel);
    return dressModel;
  }

  /**
   * Builds each variant only on its first request and reuses it afterwards, so at most two models
   * exist per instance.
   */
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
    CubeDeformation outfit = new CubeDeformation(OUTFIT_INFLATION);
    // Starts from the standard player mesh with every cube grown by 0.30 and the arm shape chosen
    // by slim.
    MeshDefinition mesh = PlayerModel.m_170825_(outfit, slim);
    PartDefinition root = mesh.m_171576_();
    PartDefinition body = root.m_171597_("body");

    // Skirt shells for each leg, plus a slightly thicker overlay shell on top.
    CubeDeformation skirt = new CubeDeformation(SKIRT_INFLATION);
    CubeDeformation skirtOverlay = skirt.m_171469_(0.25F);
    // Each skirt box is 4 by 12 by 4, spanning y 12 to 24 below the body pivot and starting at x
    // -4 for the right box or x 0 for the left. Together the pair covers 8 units across. The
    // texture offsets select separate UV regions of the 64 by 64 sheet.
    body.m_171599_(
      "right_dress_skirt",
      CubeListBuilder.m_171558_()
        .m_171514_(0, 16)
        .m_171488_(-4.0F, 12.0F, -2.0F, 4.0F, 12.0F, 4.0F, skirt),
      PartPose.f_171404_
    );
    body.m_171599_(
      "left_dress_skirt",
      CubeListBuilder.m_171558_()
        .m_171514_(16, 48)
        .m_171488_(0.0F, 12.0F, -2.0F, 4.0F, 12.0F, 4.0F, skirt),
      PartPose.f_171404_
    );
    body.m_171599_(
      "right_dress_skirt_overlay",
      CubeListBuilder.m_171558_()
        .m_171514_(0, 32)
        .m_171488_(-4.0F, 12.0F, -2.0F, 4.0F, 12.0F, 4.0F, skirtOverlay),
      PartPose.f_171404_
    );
    body.m_171599_(
      "left_dress_skirt_overlay",
      CubeListBuilder.m_171558_()
        .m_171514_(0, 48)
        .m_171488_(0.0F, 12.0F, -2.0F, 4.0F, 12.0F, 4.0F, skirtOverlay),
      PartPose.f_171404_
    );
    // Bakes the mesh at a 64 by 64 texture size, which the texture offsets above assume.
    return new PlayerModel<>(LayerDefinition.m_171565_(mesh, 64, 64).m_171564_(), slim);
  }

  private static void copyPose(HumanoidModel<?> source, PlayerModel<LivingEntity> target) {
    target.f_102608_ = source.f_102608_;
    target.f_102609_ = source.f_102609_;
    target.f_102610_ = source.f_102610_;
    // f_103378_, f_103375_ and f_103374_ are fed the same source parts as f_102810_, f_102811_ and
    // f_102812_, because HumanoidModel only offers the latter. After m_8009_(false), only these
    // six parts have f_104207_ set true here.
    target.f_102810_.m_104315_(source.f_102810_);
    target.f_102811_.m_104315_(source.f_102811_);
    target.f_102812_.m_104315_(source.f_102812_);
    target.f_103378_.m_104315_(source.f_102810_);
    target.f_103375_.m_104315_(source.f_102811_);
    target.f_103374_.m_104315_(source.f_102812_);
    target.m_8009_(false);
    target.f_102810_.f_104207_ = true;
    target.f_102811_.f_104207_ = true;
    target.f_102812_.f_104207_ = true;
    target.f_103378_.f_104207_ = true;
    target.f_103375_.f_104207_ = true;
    target.f_103374_.f_104207_ = true;
  }
}

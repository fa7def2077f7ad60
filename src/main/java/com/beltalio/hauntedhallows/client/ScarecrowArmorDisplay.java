/*
 * Draws the head and chest equipment held by a scarecrow block entity by moving it onto an
 * ArmorStand kept by this object and running the standard armor and custom-head layers on that
 * stand. The class acts as the layers' RenderLayerParent, so both layers read the HumanoidModel
 * held in parent. applyPose resets that model into a fixed stance before each draw. The stand is
 * created on first render and recreated whenever the block entity's level differs from the
 * stand's. Every frame it is then moved to the block centre and refilled from the block entity's
 * slots.
 */
package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.block.entity.ScarecrowDecorationBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.Level;

/**
 * Renders the scarecrow's worn armor and head item. The equipment is copied onto a private
 * {@link ArmorStand} so the humanoid armor and head layers can draw it.
 */
public final class ScarecrowArmorDisplay implements RenderLayerParent<ArmorStand, HumanoidModel<ArmorStand>> {
  /**
   * Only these two slots are written each frame; nothing here fills the stand's other slots.
   */
  private static final EquipmentSlot[] SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST};
  private static final ResourceLocation UNUSED_SKIN = new ResourceLocation("hauntedhallows", "textures/block/scarecrow.png");

  private final HumanoidModel<ArmorStand> parent;
  private final HumanoidArmorLayer<ArmorStand, HumanoidModel<ArmorStand>, HumanoidModel<ArmorStand>> layer;
  private final CustomHeadLayer<ArmorStand, HumanoidModel<ArmorStand>> headLayer;
  /**
   * Reused across frames and across every block this instance renders; render rewrites its
   * position and both listed slots on each call, so no earlier block's items remain in them.
   */
  private ArmorStand display;

  public ScarecrowArmorDisplay(BlockEntityRendererProvider.Context context) {
    // parent comes from one baked layer and the inner and outer armor models from two others, all
    // through the context's model set; the layers obtain parent through m_7200_.
    this.parent = new HumanoidModel<>(context.m_173585_().m_171103_(ModelLayers.f_171162_));
    HumanoidModel<ArmorStand> innerModel = new HumanoidModel<>(context.m_173585_().m_171103_(ModelLayers.f_171164_));
    HumanoidModel<ArmorStand> outerModel = new HumanoidModel<>(context.m_173585_().m_171103_(ModelLayers.f_171165_));
    this.layer = new HumanoidArmorLayer<>(this, innerModel, outerModel, Minecraft.m_91087_().m_91304_());
    this.headLayer = new CustomHeadLayer<>(this, context.m_173585_(), Minecraft.m_91087_().f_91063_.f_109055_);
  }

  public void render(
    ScarecrowDecorationBlockEntity decoration,
    PoseStack pose,
    MultiBufferSource buffers,
    int light,
    float partialTick
  ) {
    Level level = decoration.m_58904_();
    // A block entity with no level has nothing to attach a stand to, so nothing is drawn.
    if (level == null) {
      return;
    }
    // The stand is bound to a level when constructed, so a different level needs a new stand.
    if (display == null || display.m_9236_() != level) {
      display = new ArmorStand(level, 0.0, 0.0, 0.0);
      display.m_20225_(true);
    }
    // Places the stand at the block's horizontal centre, so a block at x 10, z -3 puts it at 10.5,
    // -2.5, with y taken from the block as is.
    display.m_6034_(decoration.m_58899_().m_123341_() + 0.5, decoration.m_58899_().m_123342_(), decoration.m_58899_().m_123343_() + 0.5);

    for (EquipmentSlot slot : SLOTS) {
      // Each slot is rewritten from the block entity every frame, so the stand follows changes to
      // the stored items without any separate syncing.
      display.m_8061_(slot, decoration.getArmor(slot).m_41777_());
    }

    // applyPose runs on parent before both layers, so they draw against this frame's stance.
    applyPose(parent);
    // Limb swing, age and head angle arguments are all zero because the stand never moves; only
    // partialTick is passed through.
    layer.m_6494_(pose, buffers, light, display, 0.0F, 0.0F, partialTick, 0.0F, 0.0F, 0.0F);
    headLayer.m_6494_(pose, buffers, light, display, 0.0F, 0.0F, partialTick, 0.0F, 0.0F, 0.0F);
  }

  /**
   * Resets the biped to its rest pose and applies the fixed scarecrow stance. Called on every
   * render because part state persists between frames.
   */
  static void applyPose(HumanoidModel<?> parent) {
    for (ModelPart part : new ModelPart[] {parent.f_102808_, parent.f_102809_, parent.f_102810_, parent.f_102811_, parent.f_102812_, parent.f_102813_, parent.f_102814_}) {
      part.m_233569_();
    }
    parent.f_102610_ = false;
    parent.f_102609_ = false;
    parent.f_102817_ = false;
    parent.f_102608_ = 0.0F;
    // f_102809_ takes its state from f_102808_ only after f_102808_ has been moved, so the two
    // stay together; swapping these lines would leave f_102809_ at its reset position.
    parent.f_102808_.m_104227_(0.0F, -3.0F, 0.0F);
    parent.f_102809_.m_104315_(parent.f_102808_);
    parent.f_102810_.m_104227_(0.0F, -3.0F, 0.0F);
    parent.f_102810_.f_233554_ = 1.0F;
    parent.f_102811_.m_104227_(-6.0F, 0.0F, 0.0F);
    parent.f_102812_.m_104227_(6.0F, 0.0F, 0.0F);
    // Arms stretched out sideways along the stake.
    parent.f_102811_.f_104205_ = 1.5707964F;
    parent.f_102812_.f_104205_ = -1.5707964F;
    // f_102813_ and f_102814_ sit 1.9 to either side of centre at y 15, and both get f_233554_
    // 0.75, against 1.0 on f_102810_.
    parent.f_102813_.m_104227_(-1.9F, 15.0F, 0.0F);
    parent.f_102814_.m_104227_(1.9F, 15.0F, 0.0F);
    parent.f_102814_.f_233554_ = 0.75F;
    parent.f_102813_.f_233554_ = 0.75F;
  }

  @Override
  public HumanoidModel<ArmorStand> m_7200_() {
    return parent;
  }

  @Override
  public ResourceLocation m_5478_(ArmorStand entity) {
    // Required by the interface; the armor and head layers do not draw this texture.
    return UNUSED_SKIN;
  }
}

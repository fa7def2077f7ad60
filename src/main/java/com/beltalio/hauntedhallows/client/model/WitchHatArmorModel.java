/*
 * Draws the hat of the vanilla witch model as headgear. The constructor builds a WitchModel from
 * the given root and keeps its head and that head's "hat" child. copyHeadPose must run before
 * m_7695_ so the hat follows the wearer's head, and m_7695_ then applies the head transform and
 * draws only the hat.
 */
package com.beltalio.hauntedhallows.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.WitchModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;

public final class WitchHatArmorModel extends Model {
    private final ModelPart head;
    private final ModelPart hat;

    public WitchHatArmorModel(ModelPart root) {
        super(RenderType::m_110458_);
        WitchModel<LivingEntity> witchModel = new WitchModel<>(root);
        this.head = witchModel.m_5585_();
        this.hat = head.m_171324_("hat");
    }

    public void copyHeadPose(HumanoidModel<?> sourceModel) {
        // Copies the wearer's f_102808_ part onto the witch head.
        head.m_104315_(sourceModel.f_102808_);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // The head transform is applied between m_85836_ and m_85849_, so it stays local to the
        // hat draw.
        poseStack.m_85836_();
        head.m_104299_(poseStack);
        // Only the hat is drawn; the head part serves just as its frame, so the witch's face is
        // never rendered.
        hat.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }
}

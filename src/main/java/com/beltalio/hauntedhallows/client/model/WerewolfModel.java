/*
 * Animates a four-legged werewolf whose head, tail and four legs are read by name directly under
 * root. m_6973_ calls m_233569_ on every part, sets head angles from yaw and pitch, sets a fixed
 * tail angle and swings the legs from limbSwing. For WINDUP and POUNCE it then writes fixed poses
 * over some of those values, and m_7695_ draws the whole tree from root.
 */
package com.beltalio.hauntedhallows.client.model;

import com.beltalio.hauntedhallows.entity.WerewolfEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

public final class WerewolfModel extends EntityModel<WerewolfEntity> {

    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart tail;
    private final ModelPart leftFront;
    private final ModelPart rightFront;
    private final ModelPart leftBack;
    private final ModelPart rightBack;

    public WerewolfModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.tail = root.m_171324_("tail");
        this.leftFront = root.m_171324_("left_front_leg");
        this.rightFront = root.m_171324_("right_front_leg");
        this.leftBack = root.m_171324_("left_hind_leg");
        this.rightBack = root.m_171324_("right_hind_leg");
    }

    @Override
    public void m_6973_(WerewolfEntity entity,
                          float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        root.m_171331_().forEach(ModelPart::m_233569_);

        head.f_104204_ = netHeadYaw * 0.017453292F;
        head.f_104203_ = headPitch * 0.017453292F;
        tail.f_104203_ = 0.9F;

        // Diagonal legs share one value, and the pi added for the other pair puts it half a cycle
        // away. The swing grows with limbSwingAmount, so at 0 all four legs stay at 0.
        this.leftFront.f_104203_ = this.rightBack.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        this.rightFront.f_104203_ = this.leftBack.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;

        // Runs after the walk cycle and writes over parts of it: WINDUP replaces the head pitch
        // and front legs but keeps the hind-leg swing and head yaw, POUNCE fixes all four legs,
        // and any other phase keeps the walk.
        switch (entity.combatPhase()) {
            case WerewolfEntity.WINDUP -> {
                head.f_104203_ = 0.35F;
                leftFront.f_104203_ = rightFront.f_104203_ = -0.35F;
            }
            case WerewolfEntity.POUNCE -> {
                leftFront.f_104203_ = rightFront.f_104203_ = -0.7F;
                leftBack.f_104203_ = rightBack.f_104203_ = 0.5F;
            }
            default -> {
            }
        }
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay,
                               float red, float green, float blue, float alpha) {
        // Drawing root is enough, since head, tail and all four legs are its children.
        root.m_104306_(pose, buffer, light, overlay, red, green, blue, alpha);
    }
}

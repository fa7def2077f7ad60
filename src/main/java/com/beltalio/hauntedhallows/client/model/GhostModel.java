/*
 * Builds and animates a hovering ghost mesh for any AbstractGhostEntity subtype. createBodyLayer
 * defines a part tree of root, then body, then head, two arms that each hold one nested cube, and
 * two tails. The constructor reads those parts back by the same string names, so renaming a part
 * in one place means renaming it in the other. m_6973_ sets the stored parts' values from
 * ageInTicks and the head angles on every call, m_6002_ walks the pose stack from root through
 * body and one arm to a hand anchor, and m_7695_ draws the whole tree from root.
 */
package com.beltalio.hauntedhallows.client.model;

import com.beltalio.hauntedhallows.entity.AbstractGhostEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

public class GhostModel<T extends AbstractGhostEntity> extends EntityModel<T> implements ArmedModel {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("hauntedhallows", "ghost"), "main");

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart leftArm;
    private final ModelPart rightArm;
    private final ModelPart tailLeft;
    private final ModelPart tailRight;

    /**
     * Captured once in the constructor so the bob in m_6973_ is measured from the defined value
     * and does not build up from frame to frame.
     */
    private final float baseRootY;

    /**
     * Nested cubes cube_r1 and cube_r2 inside the arms; only m_6002_ uses them, to add their own
     * transform after the arm's.
     */
    private final ModelPart leftHandAnchor;
    private final ModelPart rightHandAnchor;

    public GhostModel(ModelPart model) {
        this.root = model.m_171324_("root");
        this.body = root.m_171324_("body");
        this.head = body.m_171324_("head");
        this.leftArm = body.m_171324_("left_arm");
        this.rightArm = body.m_171324_("right_arm");
        this.leftHandAnchor = leftArm.m_171324_("cube_r1");
        this.rightHandAnchor = rightArm.m_171324_("cube_r2");
        this.tailLeft = body.m_171324_("tail_left");
        this.tailRight = body.m_171324_("tail_right");
        // Read right after lookup, before any m_6973_ call changes it, so it keeps the value given
        // by createBodyLayer.
        this.baseRootY = root.f_104201_;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition parts = mesh.m_171576_();

        // Root holds no cubes; it only carries the pose that every part below it inherits.
        PartDefinition root = parts.m_171599_("root", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(3.0F, -1.0F, -2.0F));

        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(16, 32)
                .m_171488_(-7.0F, 0.0F, 1.0F, 8.0F, 11.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.f_171404_);

        // Head has two cube entries, each after its own m_171514_ call.
        body.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(32, 0)
                .m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(2, 2)
                .m_171488_(-3.0F, -7.0F, -3.0F, 6.0F, 7.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-3.0F, -0.1F, 3.0F));

        PartDefinition left_arm = body.m_171599_("left_arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-7.0F, 2.5F, 3.0F));

        // The arm part has no cubes of its own, so the visible cube sits in this child with its
        // fixed rotation, and the values m_6973_ sets on left_arm move the child along with it.
        left_arm.m_171599_("cube_r1", CubeListBuilder.m_171558_()
                .m_171514_(40, 32)
                .m_171488_(-4.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.5708F, 0.0F, 0.0F));

        PartDefinition right_arm = body.m_171599_("right_arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(1.0F, 2.5F, 3.0F));

        right_arm.m_171599_("cube_r2", CubeListBuilder.m_171558_()
                .m_171514_(48, 48)
                .m_171488_(0.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.5708F, 0.0F, 0.0F));

        PartDefinition tail_left = body.m_171599_("tail_left", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-5.2F, 11.0F, 3.9F));

        tail_left.m_171599_("cube_r3", CubeListBuilder.m_171558_()
                .m_171514_(0, 48)
                .m_171488_(-1.7938F, -0.0948F, -3.0419F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -0.0825F, 0.0429F, 0.1744F, -0.0061F, 0.0344F));

        PartDefinition tail_right = body.m_171599_("tail_right", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-1.0F, 11.0F, 3.1F));

        tail_right.m_171599_("cube_r4", CubeListBuilder.m_171558_()
                .m_171514_(0, 32)
                .m_171488_(-2.0F, -0.0457F, -2.0459F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0873F, 0.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {

        float deg2rad = (float) Math.PI / 180F;

        float bob = ageInTicks * 0.09F;
        // Assigned from baseRootY rather than added to the current value, so the offset stays
        // within baseRootY plus or minus 0.6 however long the entity lives.
        root.f_104201_ = baseRootY + Mth.m_14031_(bob) * 0.6F;

        head.f_104204_ = netHeadYaw * deg2rad;
        head.f_104203_ = headPitch * deg2rad;

        float hover = Mth.m_14031_(ageInTicks * 0.07F) * 0.06F;
        // Both arms subtract 0.45 of swing so they move together, while hover is added to one arm
        // and subtracted from the other so the idle drift is mirrored.
        float swing = Mth.m_14031_(f_102608_ * (float) Math.PI);

        leftArm.f_104203_  = hover - swing * 0.45F;
        rightArm.f_104203_ = -hover - swing * 0.45F;
        // Opposite base values of 0.05 and -0.05, with the same term subtracted on the right, keep
        // the two arms mirror images on this axis.
        leftArm.f_104205_  =  0.05F + Mth.m_14089_(ageInTicks * 0.06F) * 0.04F;
        rightArm.f_104205_ = -0.05F - Mth.m_14089_(ageInTicks * 0.06F) * 0.04F;

        // Different rates (0.11 and 0.13, 0.08 and 0.09) and the phase shifts 1.4 and 2.0 keep the
        // two tails from moving in step.
        tailLeft.f_104203_  = Mth.m_14031_(ageInTicks * 0.11F) * 0.08F;
        tailRight.f_104203_ = Mth.m_14031_(ageInTicks * 0.13F + 1.4F) * 0.08F;
        tailLeft.f_104205_  = Mth.m_14031_(ageInTicks * 0.08F) * 0.07F;
        tailRight.f_104205_ = Mth.m_14031_(ageInTicks * 0.09F + 2.0F) * 0.07F;
    }

    @Override
    public void m_6002_(HumanoidArm arm, PoseStack pose) {
        // Transforms are applied parent first (root, body, arm, anchor), the same order as the
        // part tree; skipping or reordering one would place held items away from the drawn hand.
        root.m_104299_(pose);
        body.m_104299_(pose);

        // Any value other than RIGHT selects the left-side parts.
        ModelPart arm_part  = arm == HumanoidArm.RIGHT ? rightArm : leftArm;
        ModelPart hand_part = arm == HumanoidArm.RIGHT ? rightHandAnchor : leftHandAnchor;

        arm_part.m_104299_(pose);

        // shift three pixels outward toward the hand side
        pose.m_85837_(arm == HumanoidArm.RIGHT ? 3.0/16.0 : -3.0/16.0, 0.0, 0.0);

        // Applied after the three-pixel shift, so the shift is measured in the arm's frame rather
        // than in the anchor's rotated frame.
        hand_part.m_104299_(pose);
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int packedLight, int packedOverlay,
                               float r, float g, float b, float a) {
        // Drawing root is enough, since every other part is defined beneath it.
        root.m_104306_(pose, buffer, packedLight, packedOverlay, r, g, b, a);
    }
}

/*
 * Defines the crow's mesh and animates it each frame. createBodyLayer builds a torso holding a
 * neck with a head, two wings, a tail and two feet on a 32 by 32 texture, and the constructor
 * fetches the animated parts by those same names. Each frame, every part is reset first. An
 * airborne crow then plays the FLY keyframe animation, while a grounded one gets procedural foot,
 * neck and tail motion. The look direction is added to the neck last.
 */
package com.beltalio.hauntedhallows.client.model;

import com.beltalio.hauntedhallows.client.animation.CrowAnimations;
import com.beltalio.hauntedhallows.entity.CrowEntity;

import net.minecraft.client.model.HierarchicalModel;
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

public final class CrowModel extends HierarchicalModel<CrowEntity> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("hauntedhallows", "crow"), "main");

    private final ModelPart root;
    private final ModelPart neck;
    private final ModelPart tail;
    private final ModelPart leftFoot;
    private final ModelPart rightFoot;

    /**
     * Expects the tree built by createBodyLayer, because the child lookups use the names given
     * there; renaming a part means changing both places.
     */
    public CrowModel(ModelPart root) {
        this.root = root;
        ModelPart torso = root.m_171324_("torso");
        this.neck = torso.m_171324_("neck");
        this.tail = torso.m_171324_("tail");
        this.leftFoot = torso.m_171324_("left_foot");
        this.rightFoot = torso.m_171324_("right_foot");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The torso and the wing, tail and neck groups have no cubes of their own and serve as
        // pivots. Each cube sits in a child whose pose carries its own fixed tilt, such as
        // -0.3054326 rad (about -17.5 degrees) for the body and both wings.
        PartDefinition torso = root.m_171599_("torso", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-0.5F, 21.0F, 0.1F));

        torso.m_171599_("cube_r1", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-3.0F, -4.0F, -3.0F, 3.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.5F, 2.0F, -0.1F, -0.3054326F, 0.0F, 0.0F));

        PartDefinition leftWing = torso.m_171599_("left_wing", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(2.1F, -0.8F, -0.7F));
        leftWing.m_171599_("cube_r2", CubeListBuilder.m_171558_()
                        .m_171514_(12, 8)
                        .m_171488_(-1.0F, -3.0F, -2.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.2F, 0.3F, -0.3054326F, 0.0F, 0.0F));

        PartDefinition rightWing = torso.m_171599_("right_wing", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-1.5F, -0.6F, -1.4F));
        rightWing.m_171599_("cube_r3", CubeListBuilder.m_171558_()
                        .m_171514_(0, 13)
                        .m_171488_(-1.0F, -3.0F, -2.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.6F, 2.0F, 1.0F, -0.3054326F, 0.0F, 0.0F));

        PartDefinition tail = torso.m_171599_("tail", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, -1.1F, 2.3F));
        tail.m_171599_("cube_r4", CubeListBuilder.m_171558_()
                        .m_171514_(0, 8)
                        .m_171488_(-1.0F, -2.0F, -1.0F, 2.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.8F, 0.8F, 0.0523599F, 0.0F, 0.0F));

        PartDefinition neck = torso.m_171599_("neck", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, -2.0F, -1.7F));
        neck.m_171599_("cube_r5", CubeListBuilder.m_171558_()
                        .m_171514_(16, 0)
                        .m_171488_(-1.0F, -2.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.6283185F, 0.0F, 0.0F));

        // The head is a child of the neck, so the neck rotation added in setupAnim also moves both
        // head cubes.
        neck.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(16, 5)
                        .m_171488_(-0.5F, -0.5F, -3.6F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(10, 18)
                        .m_171488_(-1.0F, -1.2F, -1.9F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -1.0F, -0.5F));

        torso.m_171599_("left_foot", CubeListBuilder.m_171558_()
                        .m_171514_(19, 19)
                        .m_171488_(0.0F, 0.0F, 0.0F, 1.0F, 2.0F, 0.0F, new CubeDeformation(0.0F))
                        .m_171514_(18, 18)
                        .m_171488_(0.0F, 2.0F, -1.0F, 1.0F, 0.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.2F, 1.0F, 0.9F));

        torso.m_171599_("right_foot", CubeListBuilder.m_171558_()
                        .m_171514_(1, 20)
                        .m_171488_(-1.0F, 0.0F, 0.0F, 1.0F, 2.0F, 0.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 19)
                        .m_171488_(-1.0F, 2.0F, -1.0F, 1.0F, 0.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.3F, 1.0F, 0.9F));

        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    @Override
    public void m_6973_(CrowEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Every descendant of root is reset first because the lines below add to rotations with
        // +=; without the reset, the offsets would build up from frame to frame.
        root.m_171331_().forEach(ModelPart::m_233569_);

        // Either of the two entity checks counts as grounded, so the flight animation plays only
        // when both are false.
        boolean grounded = entity.m_20096_() || entity.m_21825_();
        if (!grounded) {
            // Offset per entity so flocks don't flap in sync
            float animationTicks = ageInTicks + ((entity.m_19879_() & 255) * 0.73F);
            // For example, an entity with id 300 gives 300 & 255 = 44 and 44 * 0.73 = 32.12, so
            // that crow runs 32.12 ticks ahead. Offsets always lie between 0 and 186.15 ticks.
            this.m_267799_(CrowAnimations.FLY, animationTicks, 1.0F, 1.0F, 1.0F);
        } else {
            // walk is limbSwingAmount clamped to 0..1 and scales the foot and neck motion, so a
            // crow standing still keeps its feet at rest.
            float walk = Mth.m_14036_(limbSwingAmount, 0.0F, 1.0F);
            leftFoot.f_104203_ += Mth.m_14089_(limbSwing * 1.6F) * 0.65F * walk;
            // Adding PI puts the right foot half a cycle behind the left, which gives alternating
            // steps of up to 0.65 rad each.
            rightFoot.f_104203_ += Mth.m_14089_(limbSwing * 1.6F + (float)Math.PI) * 0.65F * walk;
            // The neck bobs at twice the foot rate (3.2 against 1.6), so it makes one bob per
            // step.
            neck.f_104203_ += Mth.m_14031_(limbSwing * 3.2F) * 0.045F * walk;
            // The tail sway depends only on ageInTicks, so it keeps moving by up to 0.035 rad even
            // when walk is 0.
            tail.f_104203_ += Mth.m_14031_(ageInTicks * 0.09F) * 0.035F;
        }

        // Look angles are clamped in degrees and then converted to radians; a yaw of 90 becomes
        // 70, about 1.22 rad, and pitch stays within -35 to 45. Both are added on top of the
        // flight or walk motion.
        neck.f_104204_ += Mth.m_14036_(netHeadYaw, -70.0F, 70.0F) * ((float)Math.PI / 180F);
        neck.f_104203_ += Mth.m_14036_(headPitch, -35.0F, 45.0F) * ((float)Math.PI / 180F);
    }
}

/*
 * Defines and poses a mostly static scarecrow mesh. createBodyLayer builds a cube-less bone with
 * three children, body, head and stand, and the constructor reads them back by those names. On
 * each m_6973_ call all four parts go through m_233569_ before the head angles are added with +=,
 * so only the head follows where the entity looks. m_7695_ draws everything from bone.
 */
package com.beltalio.hauntedhallows.client.model;

import com.beltalio.hauntedhallows.entity.ScarecrowEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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

public final class ScarecrowModel extends EntityModel<ScarecrowEntity> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("hauntedhallows", "scarecrow"), "main");

    private final ModelPart bone;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart stand;

    public ScarecrowModel(ModelPart root) {
        this.bone = root.m_171324_("bone");
        this.body = bone.m_171324_("body");
        this.head = bone.m_171324_("head");
        this.stand = bone.m_171324_("stand");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Bone has no cubes and only carries the pose shared by body, head and stand.
        PartDefinition bone = partdefinition.m_171599_(
                "bone",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(15.0F, 1.0F, 0.0F)
        );

        // Three cube entries, each after its own m_171514_ call.
        bone.m_171599_(
                "body",
                CubeListBuilder.m_171558_()
                        .m_171514_(24, 20)
                        .m_171488_(-11.0F, -4.0F, -2.0F,  12.0F, 4.0F,  4.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 20)
                        .m_171488_(-19.0F, -4.0F, -2.0F,   8.0F, 18.0F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(24, 28)
                        .m_171488_(-31.0F, -4.0F, -2.0F,  12.0F, 4.0F,  4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F)
        );

        bone.m_171599_(
                "head",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 4)
                        .m_171488_(-4.0F, -8.1F, -4.1F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-15.0F, -4.0F, 0.0F)
        );

        // Six cube entries; two repeat the m_171514_ arguments (0, 0) and four repeat (32, 4).
        bone.m_171599_(
                "stand",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_( 6.0F, -3.0F, -0.9F, 15.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 0)
                        .m_171488_(-11.0F, -3.0F, -0.9F, 15.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(32, 4)
                        .m_171488_( 4.0F, -5.0F, -0.9F, 2.0F, 14.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(32, 4)
                        .m_171488_( 4.0F,-11.0F, -0.9F, 2.0F,  6.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(32, 4)
                        .m_171488_( 4.0F, -5.0F, -1.0F, 0.0F, 14.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(32, 4)
                        .m_171488_( 4.0F,  9.0F, -0.9F, 2.0F, 14.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-20.0F, 0.0F, 3.0F)
        );

        // Uses 128 and 128 here, where the ghost layer uses 64 and 64.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    @Override
    public void m_6973_(ScarecrowEntity entity,
                          float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // The += below assumes m_233569_ has first restored the defined pose; without it the head
        // angles would grow on every frame.
        this.bone.m_233569_();
        this.body.m_233569_();
        this.head.m_233569_();
        this.stand.m_233569_();

        // Yaw is converted from degrees to radians, so netHeadYaw 90 adds about 1.571; pitch is
        // also halved, so headPitch 30 adds about 0.262.
        this.head.f_104204_ += netHeadYaw * ((float) Math.PI / 180F);
        this.head.f_104203_ += headPitch * ((float) Math.PI / 180F) * 0.5F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer,
                               int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        // Only bone is drawn, and body, head and stand come with it as its children.
        bone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}

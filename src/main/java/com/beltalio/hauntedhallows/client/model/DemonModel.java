/*
 * Defines the demon's mesh and animates it with idle oscillations that run whether or not it
 * moves. createBodyLayer puts everything under a part named root on a 128 by 128 texture: the body
 * sits under root, and the head, both arms and both tails sit under the body, each with cube
 * children in fixed poses. The constructor fetches these parts by name. setupAnim resets them and
 * then adds idle, look and walk offsets, plus an extra pose while the entity reports isEnlarged.
 * Rendering draws only root, which carries every descendant.
 */
package com.beltalio.hauntedhallows.client.model;

import com.beltalio.hauntedhallows.entity.DemonEntity;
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

public class DemonModel<T extends DemonEntity> extends EntityModel<T> {
	// This layer location should be baked with EntityRendererProvider.Context in the entity renderer and passed into this model's constructor
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("hauntedhallows", "demon"), "main");
	/**
	 * This holds the child named root, not the ModelPart passed to the constructor, and it is the
	 * only part the render override draws.
	 */
	private final ModelPart root;
	private final ModelPart body;
	private final ModelPart head;
	private final ModelPart left_arm;
	private final ModelPart right_arm;
	private final ModelPart tail_left;
	private final ModelPart tail_right;

	public DemonModel(ModelPart root) {
		this.root = root.m_171324_("root");
		this.body = this.root.m_171324_("body");
		this.head = this.body.m_171324_("head");
		this.left_arm = this.body.m_171324_("left_arm");
		this.right_arm = this.body.m_171324_("right_arm");
		this.tail_left = this.body.m_171324_("tail_left");
		this.tail_right = this.body.m_171324_("tail_right");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshDefinition = new MeshDefinition();
		PartDefinition partdefinition = meshDefinition.m_171576_();

		// Root's X of 3.0 is cancelled by the body's -3.0, so the body ends up centred on X.
		PartDefinition root = partdefinition.m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, -9.0F, -2.0F));

		PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-5.0F, 0.0F, 0.0F, 10.0F, 15.0F, 6.0F, new CubeDeformation(0.0F))
		.m_171514_(80, 112).m_171488_(-4.0F, 1.0F, 1.0F, 8.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-3.0F, 0.0F, 0.0F));

		PartDefinition head = body.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 72).m_171488_(-4.5F, -9.0F, -4.4F, 9.0F, 9.0F, 9.0F, new CubeDeformation(0.0F))
		.m_171514_(64, 96).m_171488_(-4.0F, -8.5F, -3.9F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -0.1F, 3.0F));

		// The four head children come in mirrored pairs: cube_r1 with cube_r3, and cube_r4 with
		// cube_r2. Each pair shares a size, uses opposite X positions and opposite Z rotations
		// (±1.5272 and ±0.6545 rad).
		head.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(71, 104).m_171488_(-2.0F, 0.0F, 0.0F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(6.5F, -10.1F, 0.1F, 0.0F, 0.0F, -1.5272F));

		head.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(70, 103).m_171480_().m_171488_(-2.0F, -1.0F, -1.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-5.4F, -7.5F, 0.6F, 0.0F, 0.0F, 0.6545F));

		head.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(71, 104).m_171480_().m_171488_(-2.0F, 0.0F, 0.0F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-6.5F, -10.1F, 0.1F, 0.0F, 0.0F, 1.5272F));

		head.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(70, 103).m_171488_(-2.0F, -1.0F, -1.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.4F, -7.5F, 0.6F, 0.0F, 0.0F, -0.6545F));

		// Each arm part holds a 5x7x5 cube and two long children with small fixed 0.0175 rad
		// tilts; setupAnim moves the arm part, which carries those children along.
		PartDefinition left_arm = body.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(54, 0).m_171488_(-6.6F, 4.0F, -2.4F, 5.0F, 7.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, 1.7F, 3.0F, 0.0524F, 0.0F, 0.0873F));

		left_arm.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(64, 112).m_171488_(-3.0F, 1.0F, -1.0F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, -1.0F, 0.0F, -0.0175F, 0.0F, 0.0175F));

		left_arm.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(28, 42).m_171488_(-4.0F, 0.0F, -2.0F, 4.0F, 15.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, -1.5F, 0.0F, -0.0175F, 0.0F, 0.0175F));

		PartDefinition right_arm = body.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(44, 59).m_171488_(1.6F, 4.0F, -2.4F, 5.0F, 7.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.2F, 2.0F, 3.0F, 0.0F, 0.0F, -0.192F));

		right_arm.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(0, 44).m_171488_(0.0F, 0.0F, -2.0F, 4.0F, 15.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0F, -1.5F, 0.0F, 0.0175F, 0.0003F, -0.0175F));

		right_arm.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(104, 112).m_171488_(1.0F, 1.0F, -1.0F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0F, -1.0F, 0.0F, 0.0175F, 0.0003F, -0.0175F));

		PartDefinition tail_left = body.m_171599_("tail_left", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.2F, 11.0F, 3.9F));

		tail_left.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(30, 21).m_171488_(-2.7938F, -0.0948F, -4.0419F, 5.0F, 15.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.9175F, 0.0429F, 0.1744F, -0.0061F, 0.0344F));

		PartDefinition tail_right = body.m_171599_("tail_right", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.0F, 11.0F, 3.1F));

		tail_right.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171480_().m_171488_(-2.0F, -0.0457F, -3.0459F, 5.0F, 15.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 4.0F, 0.0F, 0.0873F, 0.0F, 0.0F));
		return LayerDefinition.m_171565_(meshDefinition, 128, 128);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Only the seven fetched parts are reset, and the cube_r children are not touched here, so
		// their built poses stay as defined.
		this.root.m_233569_();
		this.body.m_233569_();
		this.head.m_233569_();
		this.left_arm.m_233569_();
		this.right_arm.m_233569_();
		this.tail_left.m_233569_();
		this.tail_right.m_233569_();

		// At 0.08 per tick, one idle cycle lasts 2π / 0.08, about 78.5 ticks. The arm and tail
		// lines add phase offsets to this same clock so they don't move in step.
		float time = ageInTicks * 0.08F;
		// motion is capped at 1 but has no lower bound, and it scales only the walk swing of the
		// arms.
		float motion = Math.min(limbSwingAmount, 1.0F);

		// Root's f_104201_ oscillates by up to ±0.7 on the idle clock, while the body's f_104205_
		// oscillates by up to ±0.04 at 0.55 times that rate.
		this.root.f_104201_ += (float)Math.sin(time) * 0.7F;
		this.body.f_104205_ += (float)Math.sin(time * 0.55F) * 0.04F;

		// The head follows only part of the look: a 40 degree yaw gives 40 × π/180 × 0.35 ≈ 0.244
		// rad, and pitch is scaled by 0.25.
		this.head.f_104204_ += netHeadYaw * ((float)Math.PI / 180F) * 0.35F;
		this.head.f_104203_ += headPitch * ((float)Math.PI / 180F) * 0.25F;

		this.left_arm.f_104203_ += (float)Math.sin(time + 0.8F) * 0.12F;
		this.right_arm.f_104203_ += (float)Math.sin(time + 2.2F) * 0.12F;

		this.tail_left.f_104203_ += (float)Math.sin(time + 1.5F) * 0.13F;
		this.tail_right.f_104203_ += (float)Math.sin(time + 2.5F) * 0.13F;

		// The arms swing with limbSwing in opposite directions on the same field, by up to 0.12
		// rad when motion is 1.
		this.left_arm.f_104205_ += (float)Math.sin(limbSwing * 0.7F) * motion * 0.12F;
		this.right_arm.f_104205_ -= (float)Math.sin(limbSwing * 0.7F) * motion * 0.12F;

		// isEnlarged adds fixed offsets on top of the idle motion: -0.22 rad for the arms and
		// +0.12 rad for the tails. Because they are added after the reset, they don't accumulate.
		if (entity.isEnlarged()) {
			this.left_arm.f_104203_ -= 0.22F;
			this.right_arm.f_104203_ -= 0.22F;
			this.tail_left.f_104203_ += 0.12F;
			this.tail_right.f_104203_ += 0.12F;
		}
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Drawing root also draws the body and every part nested under it, passing the caller's
		// light, overlay and colour through unchanged.
		root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}

}

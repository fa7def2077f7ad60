// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.HumanoidModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.function.Function;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> implements net.minecraft.client.model.ArmedModel, net.minecraft.client.model.HeadedModel {
    public final ModelPart f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_;
    public boolean f_102817_;
    public HumanoidModel(ModelPart root) { this(root, RenderType::m_110458_); }
    public HumanoidModel(ModelPart root, Function<ResourceLocation, RenderType> renderType) {
        super(renderType);
        f_102808_ = root.m_171324_("head"); f_102809_ = root.m_171324_("hat"); f_102810_ = root.m_171324_("body");
        f_102811_ = root.m_171324_("right_arm"); f_102812_ = root.m_171324_("left_arm");
        f_102813_ = root.m_171324_("right_leg"); f_102814_ = root.m_171324_("left_leg");
    }
    public static MeshDefinition createMesh(CubeDeformation def, float y) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.box("head", 0, 0, -4, -8, -4, 8, 8, 8, def, PartPose.m_171419_(0, y, 0));
        root.box("hat", 32, 0, -4, -8, -4, 8, 8, 8, def.m_171469_(0.5F), PartPose.m_171419_(0, y, 0));
        root.box("body", 16, 16, -4, 0, -2, 8, 12, 4, def, PartPose.m_171419_(0, y, 0));
        root.box("right_arm", 40, 16, -3, -2, -2, 4, 12, 4, def, PartPose.m_171419_(-5, 2 + y, 0));
        root.box("left_arm", 40, 16, -1, -2, -2, 4, 12, 4, def, PartPose.m_171419_(5, 2 + y, 0));
        root.box("right_leg", 0, 16, -2, 0, -2, 4, 12, 4, def, PartPose.m_171419_(-1.9F, 12 + y, 0));
        root.box("left_leg", 0, 16, -2, 0, -2, 4, 12, 4, def, PartPose.m_171419_(1.9F, 12 + y, 0));
        return mesh;
    }
    protected List<ModelPart> parts() { return List.of(f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_); }
    /**
     * Only head look and a plain limb swing are set here. The crouching flag, attack time, riding
     * and arm poses are all ignored, though the game's humanoid model applies each of them.
     */
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        f_102808_.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        f_102808_.f_104203_ = headPitch * ((float) Math.PI / 180.0F);
        float swing = (float) Math.cos(limbSwing * 0.6662F) * limbSwingAmount;
        f_102811_.f_104203_ = -swing; f_102812_.f_104203_ = swing;
        f_102813_.f_104203_ = swing * 1.4F; f_102814_.f_104203_ = -swing * 1.4F;
        f_102809_.m_104315_(f_102808_);
    }
    /**
     * Every part is drawn at full size even when the young flag is set, unlike the game's model,
     * which scales the head and body for babies.
     */
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        for (ModelPart part : parts()) part.m_104306_(pose, buffer, light, overlay, r, g, b, a);
    }
    public void copyPropertiesTo(HumanoidModel<T> model) {
        model.f_102608_ = f_102608_; model.f_102609_ = f_102609_; model.f_102610_ = f_102610_; model.f_102817_ = f_102817_;
        List<ModelPart> from = parts(), to = model.parts();
        for (int i = 0; i < 7; i++) to.get(i).m_104315_(from.get(i));
    }
    public void m_8009_(boolean visible) { for (ModelPart part : parts()) part.f_104207_ = visible; }
    public ModelPart m_5585_() { return f_102808_; }
    public void m_6002_(HumanoidArm arm, PoseStack pose) { (arm == HumanoidArm.LEFT ? f_102812_ : f_102811_).m_104299_(pose); }
}

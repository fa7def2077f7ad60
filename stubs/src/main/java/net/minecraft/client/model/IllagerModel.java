// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.IllagerModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;

public class IllagerModel<T extends Entity> extends net.minecraft.client.model.HierarchicalModel<T> implements net.minecraft.client.model.ArmedModel, net.minecraft.client.model.HeadedModel {
    private final ModelPart root, head;
    /**
     * The hat stays visible here, unlike the game's model, which hides it by default.
     */
    public IllagerModel(ModelPart root) { this.root = root; this.head = root.m_171324_("head"); }
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        CubeDeformation none = CubeDeformation.f_171458_;
        PartDefinition head = root.box("head", 0, 0, -4, -10, -4, 8, 10, 8, none, PartPose.f_171404_);
        head.box("hat", 32, 0, -4, -10, -4, 8, 12, 8, new CubeDeformation(0.45F), PartPose.f_171404_);
        head.box("nose", 24, 0, -1, -1, -6, 2, 4, 2, none, PartPose.m_171419_(0, -2, 0));
        root.box("body", 16, 20, -4, 0, -3, 8, 12, 6, none, PartPose.f_171404_);
        root.box("arms", 44, 22, -8, -2, -2, 16, 4, 4, none, PartPose.m_171423_(0, 3, -1, -0.75F, 0, 0));
        root.box("right_leg", 0, 22, -2, 0, -2, 4, 12, 4, none, PartPose.m_171419_(-2, 12, 0));
        root.box("left_leg", 0, 22, -2, 0, -2, 4, 12, 4, none, PartPose.m_171419_(2, 12, 0));
        root.box("right_arm", 40, 46, -3, -2, -2, 4, 12, 4, none, PartPose.m_171419_(-5, 2, 0));
        root.box("left_arm", 40, 46, -1, -2, -2, 4, 12, 4, none, PartPose.m_171419_(5, 2, 0));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
    public ModelPart m_142109_() { return root; }
    public ModelPart m_5585_() { return head; }
    /**
     * Only the head turns: the legs never swing and no arm pose is read, so the folded arms and
     * both separate arms all stay visible, where the game shows one set or the other.
     */
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        head.f_104203_ = headPitch * ((float) Math.PI / 180.0F);
    }
    public void m_6002_(HumanoidArm arm, PoseStack pose) { root.m_171324_(arm == HumanoidArm.LEFT ? "left_arm" : "right_arm").m_104299_(pose); }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.VillagerModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

public class VillagerModel<T extends Entity> extends net.minecraft.client.model.HierarchicalModel<T> implements net.minecraft.client.model.HeadedModel {
    private final ModelPart root, head;
    public VillagerModel(ModelPart root) { this.root = root; this.head = root.m_171324_("head"); }
    public static MeshDefinition createBodyModel() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        CubeDeformation none = CubeDeformation.f_171458_;
        PartDefinition head = root.box("head", 0, 0, -4, -10, -4, 8, 10, 8, none, PartPose.f_171404_);
        head.box("hat", 32, 0, -4, -10, -4, 8, 10, 8, new CubeDeformation(0.51F), PartPose.f_171404_)
            .box("hat_rim", 30, 47, -8, -8, -6, 16, 16, 1, none, PartPose.m_171423_(0, 0, 0, -(float) Math.PI / 2, 0, 0));
        head.box("nose", 24, 0, -1, -1, -6, 2, 4, 2, none, PartPose.m_171419_(0, -2, 0));
        root.box("body", 16, 20, -4, 0, -3, 8, 12, 6, none, PartPose.f_171404_)
            .box("jacket", 0, 38, -4, 0, -3, 8, 20, 6, new CubeDeformation(0.5F), PartPose.f_171404_);
        root.box("arms", 44, 22, -8, -2, -2, 16, 4, 4, none, PartPose.m_171423_(0, 3, -1, -0.75F, 0, 0));
        root.box("right_leg", 0, 22, -2, 0, -2, 4, 12, 4, none, PartPose.m_171419_(-2, 12, 0));
        root.box("left_leg", 0, 22, -2, 0, -2, 4, 12, 4, none, PartPose.m_171419_(2, 12, 0));
        return mesh;
    }
    public ModelPart m_142109_() { return root; }
    public ModelPart m_5585_() { return head; }
    /**
     * Only the head turns: the legs never swing and no head shake is applied, though the game's
     * villager model animates both.
     */
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        head.f_104203_ = headPitch * ((float) Math.PI / 180.0F);
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.SkeletonModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class SkeletonModel<T extends net.minecraft.world.entity.Mob> extends net.minecraft.client.model.HumanoidModel<T> {
    /**
     * No bow-aiming or raised-arm pose is set, so only the plain humanoid head look and limb swing
     * apply.
     */
    public SkeletonModel(ModelPart root) { super(root); }
    public static LayerDefinition m_170942_() {
        MeshDefinition mesh = HumanoidModel.createMesh(CubeDeformation.f_171458_, 0);
        PartDefinition root = mesh.m_171576_();
        CubeDeformation none = CubeDeformation.f_171458_;
        root.box("right_arm", 40, 16, -1, -2, -1, 2, 12, 2, none, PartPose.m_171419_(-5, 2, 0));
        root.box("left_arm", 40, 16, -1, -2, -1, 2, 12, 2, none, PartPose.m_171419_(5, 2, 0));
        root.box("right_leg", 0, 16, -1, 0, -1, 2, 12, 2, none, PartPose.m_171419_(-2, 12, 0));
        root.box("left_leg", 0, 16, -1, 0, -1, 2, 12, 2, none, PartPose.m_171419_(2, 12, 0));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }
}

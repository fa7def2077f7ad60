// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.WolfModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class WolfModel<T extends net.minecraft.world.entity.animal.Wolf> extends net.minecraft.client.model.EntityModel<T> {
    private final ModelPart root, head;
    public WolfModel(ModelPart root) { this.root = root; this.head = root.m_171324_("head"); }
    public static LayerDefinition m_171088_() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        CubeDeformation none = CubeDeformation.f_171458_;
        float half = (float) Math.PI / 2;
        root.box("head", 0, 0, -2, -3, -2, 6, 6, 4, none, PartPose.m_171419_(-1, 13.5F, -7));
        root.box("body", 18, 14, -3, -2, -3, 6, 9, 6, none, PartPose.m_171423_(0, 14, 2, half, 0, 0));
        root.box("upper_body", 21, 0, -3, -3, -3, 8, 6, 7, none, PartPose.m_171423_(-1, 14, -3, half, 0, 0));
        root.box("right_hind_leg", 0, 18, 0, 0, -1, 2, 8, 2, none, PartPose.m_171419_(-2.5F, 16, 7));
        root.box("left_hind_leg", 0, 18, 0, 0, -1, 2, 8, 2, none, PartPose.m_171419_(0.5F, 16, 7));
        root.box("right_front_leg", 0, 18, 0, 0, -1, 2, 8, 2, none, PartPose.m_171419_(-2.5F, 16, -4));
        root.box("left_front_leg", 0, 18, 0, 0, -1, 2, 8, 2, none, PartPose.m_171419_(0.5F, 16, -4));
        root.box("tail", 9, 18, 0, 0, -1, 2, 8, 2, none, PartPose.m_171423_(-1, 12, 8, (float) Math.PI / 5, 0, 0));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }
    /**
     * The whole head box turns, and the tail angle the game passes in ageInTicks is ignored, so
     * the tail stays fixed.
     */
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        head.f_104203_ = headPitch * ((float) Math.PI / 180.0F);
    }
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        root.m_104306_(pose, buffer, light, overlay, r, g, b, a);
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.BookModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;

public class BookModel extends net.minecraft.client.model.Model {
    private final ModelPart root, leftLid, rightLid;
    public BookModel(ModelPart root) {
        super(RenderType::m_110446_);
        this.root = root; leftLid = root.m_171324_("left_lid"); rightLid = root.m_171324_("right_lid");
    }
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        CubeDeformation none = CubeDeformation.f_171458_;
        root.box("left_lid", 0, 0, -6, -5, -0.005F, 6, 10, 0.005F, none, PartPose.m_171419_(0, 0, -1));
        root.box("right_lid", 16, 0, 0, -5, -0.005F, 6, 10, 0.005F, none, PartPose.m_171419_(0, 0, 1));
        root.box("seam", 12, 0, -1, -5, 0, 2, 10, 0.005F, none, PartPose.m_171423_(0, 0, 0, 0, (float) Math.PI / 2, 0));
        root.box("left_pages", 0, 10, 0, -4, -0.99F, 5, 8, 1, none, PartPose.f_171404_);
        root.box("right_pages", 12, 10, 0, -4, -0.01F, 5, 8, 1, none, PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }
    /**
     * Only the two lids turn here, and the page-flip arguments are ignored. The game's book model
     * also turns and shifts its pages and flip pages.
     */
    public void m_102292_(float time, float rightPageFlip, float leftPageFlip, float bookOpen) {
        float open = (float) (Math.sin(time * 0.02F) * 0.1F + 1.25F) * bookOpen;
        leftLid.f_104204_ = (float) Math.PI + open;
        rightLid.f_104204_ = -open;
    }
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        root.m_104306_(pose, buffer, light, overlay, r, g, b, a);
    }
}

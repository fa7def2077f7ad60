// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.PlayerModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends net.minecraft.client.model.HumanoidModel<T> {
    public final ModelPart f_103374_, f_103375_, f_103376_, f_103377_, f_103378_;
    /**
     * The slim flag only narrows the arms in the mesh builder and is dropped here. The game's
     * model keeps it and shifts the arm half a unit when placing a held item.
     */
    public PlayerModel(ModelPart root, boolean slim) {
        super(root, RenderType::m_110473_);
        f_103374_ = root.m_171324_("left_sleeve"); f_103375_ = root.m_171324_("right_sleeve");
        f_103376_ = root.m_171324_("left_pants"); f_103377_ = root.m_171324_("right_pants"); f_103378_ = root.m_171324_("jacket");
    }
    public static MeshDefinition m_170825_(CubeDeformation def, boolean slim) {
        MeshDefinition mesh = HumanoidModel.createMesh(def, 0);
        PartDefinition root = mesh.m_171576_();
        CubeDeformation outer = def.m_171469_(0.25F);
        int arm = slim ? 3 : 4;
        root.box("ear", 24, 0, -3, -6, -1, 6, 6, 1, def, PartPose.f_171404_);
        root.box("cloak", 0, 0, -5, 0, -1, 10, 16, 1, def, PartPose.f_171404_);
        root.box("right_arm", 40, 16, -3, -2, -2, arm, 12, 4, def, PartPose.m_171419_(-5, 2, 0));
        root.box("left_arm", 32, 48, -1, -2, -2, arm, 12, 4, def, PartPose.m_171419_(5, 2, 0));
        root.box("right_sleeve", 40, 32, -3, -2, -2, arm, 12, 4, outer, PartPose.m_171419_(-5, 2, 0));
        root.box("left_sleeve", 48, 48, -1, -2, -2, arm, 12, 4, outer, PartPose.m_171419_(5, 2, 0));
        root.box("right_pants", 0, 32, -2, 0, -2, 4, 12, 4, outer, PartPose.m_171419_(-1.9F, 12, 0));
        root.box("left_pants", 0, 48, -2, 0, -2, 4, 12, 4, outer, PartPose.m_171419_(1.9F, 12, 0));
        root.box("jacket", 16, 32, -4, 0, -2, 8, 12, 4, outer, PartPose.f_171404_);
        return mesh;
    }
    protected List<ModelPart> parts() {
        List<ModelPart> parts = new ArrayList<>(super.parts());
        parts.addAll(List.of(f_103374_, f_103375_, f_103376_, f_103377_, f_103378_));
        return parts;
    }
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        f_103374_.m_104315_(f_102812_); f_103375_.m_104315_(f_102811_);
        f_103376_.m_104315_(f_102814_); f_103377_.m_104315_(f_102813_); f_103378_.m_104315_(f_102810_);
    }
}

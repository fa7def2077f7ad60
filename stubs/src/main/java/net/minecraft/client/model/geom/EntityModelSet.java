// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.EntityModelSet: holds only what Haunted Hallows uses.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.BookModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.WolfModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

import static net.minecraft.client.model.geom.ModelLayers.*;

public class EntityModelSet {
    public final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
    public EntityModelSet() {
        LayerDefinition humanoid = layer(HumanoidModel.createMesh(CubeDeformation.f_171458_, 0));
        LayerDefinition player = layer(PlayerModel.m_170825_(CubeDeformation.f_171458_, false));
        MeshDefinition villager = VillagerModel.createBodyModel();
        LayerDefinition illager = IllagerModel.createBodyLayer();
        // Drowned, enderman, husk, zombie and zombie villager all share this one plain humanoid
        // mesh, while the game gives the enderman long limbs and the zombie villager a
        // villager-style head.
        for (ModelLayerLocation l : new ModelLayerLocation[] {f_171136_, f_171142_, f_171188_, f_171223_, f_171228_}) roots.put(l, humanoid);
        for (ModelLayerLocation l : new ModelLayerLocation[] {f_171162_, f_171206_, f_171207_, f_171231_}) roots.put(l, player);
        for (ModelLayerLocation l : new ModelLayerLocation[] {f_171146_, f_171191_, f_171161_, f_171211_}) roots.put(l, illager);
        roots.put(f_171139_, layer(HumanoidModel.createMesh(new CubeDeformation(0.25F), 0)));
        roots.put(f_171164_, layer(HumanoidModel.createMesh(new CubeDeformation(0.5F), 0)));
        roots.put(f_171165_, layer(HumanoidModel.createMesh(new CubeDeformation(1.0F), 0)));
        roots.put(f_171210_, layer(villager));
        roots.put(f_171212_, layer(villager));
        MeshDefinition witch = VillagerModel.createBodyModel();
        witch.m_171576_().m_171597_("head").m_171597_("nose").box("mole", 0, 0, 0, 3, -6.75F, 1, 1, 1, new CubeDeformation(-0.25F), PartPose.f_171404_);
        roots.put(f_171213_, layer(witch));
        roots.put(f_171221_, WolfModel.m_171088_());
        roots.put(f_171271_, BookModel.createBodyLayer());
        MeshDefinition bat = new MeshDefinition();
        PartDefinition root = bat.m_171576_();
        CubeDeformation none = CubeDeformation.f_171458_;
        root.box("head", 0, 0, -3, -3, -3, 6, 6, 6, none, PartPose.f_171404_);
        PartDefinition body = root.box("body", 0, 16, -3, 4, -3, 6, 12, 6, none, PartPose.f_171404_);
        body.box("right_wing", 42, 0, -12, 1, 1.5F, 10, 16, 1, none, PartPose.f_171404_)
            .box("right_wing_tip", 24, 16, -8, 1, 0, 8, 12, 1, none, PartPose.m_171419_(-12, 1, 1.5F));
        body.box("left_wing", 42, 0, 2, 1, 1.5F, 10, 16, 1, none, PartPose.f_171404_)
            .box("left_wing_tip", 24, 16, 0, 1, 0, 8, 12, 1, none, PartPose.m_171419_(12, 1, 1.5F));
        roots.put(f_171265_, layer(bat));
    }
    private static LayerDefinition layer(MeshDefinition mesh) { return LayerDefinition.m_171565_(mesh, 64, 64); }
    public ModelPart m_171103_(ModelLayerLocation location) {
        LayerDefinition definition = roots.get(location);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
        return definition.m_171564_();
    }
}

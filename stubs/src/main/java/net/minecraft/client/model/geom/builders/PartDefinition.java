// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.builders.PartDefinition: holds only what Haunted Hallows uses.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final List<ModelPart.Cube> cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();
    PartDefinition(List<ModelPart.Cube> cubes, PartPose pose) { this.cubes = cubes; this.pose = pose; }
    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(List.copyOf(cubes.cubes), pose);
        children.put(name, child);
        return child;
    }
    public PartDefinition box(String name, int u, int v, float x, float y, float z, float w, float h, float d, CubeDeformation def, PartPose pose) {
        return m_171599_(name, CubeListBuilder.m_171558_().m_171514_(u, v).m_171488_(x, y, z, w, h, d, def), pose);
    }
    public PartDefinition m_171597_(String name) { return children.get(name); }
    public ModelPart bake() {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        children.forEach((name, child) -> parts.put(name, child.bake()));
        ModelPart part = new ModelPart(cubes, parts);
        part.setInitialPose(pose);
        part.loadPose(pose);
        return part;
    }
}

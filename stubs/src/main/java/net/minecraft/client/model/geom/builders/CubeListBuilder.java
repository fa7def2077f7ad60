// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.builders.CubeListBuilder: holds only what Haunted Hallows uses.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    public final List<ModelPart.Cube> cubes = new ArrayList<>();
    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }
    public CubeListBuilder m_171514_(int u, int v) { return this; }
    public CubeListBuilder m_171480_() { return m_171555_(true); }
    public CubeListBuilder m_171555_(boolean mirror) { return this; }
    /**
     * Ignores the deformation, the UV offset and the mirror flag, which the game's builder applies
     * to each box.
     */
    public CubeListBuilder m_171488_(float x, float y, float z, float w, float h, float d, CubeDeformation deformation) {
        cubes.add(new ModelPart.Cube(x, y, z, w, h, d));
        return this;
    }
}

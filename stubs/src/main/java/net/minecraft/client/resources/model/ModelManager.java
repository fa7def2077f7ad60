// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.model.ModelManager: holds only what Haunted Hallows uses.
package net.minecraft.client.resources.model;

public class ModelManager {
    public static final BakedModel MISSING = new BakedModel() {};
    /**
     * Always the missing model, unlike Minecraft.
     */
    public BakedModel m_119422_(ModelResourceLocation location) { return MISSING; }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.model.ModelResourceLocation: holds only what Haunted Hallows uses.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public final class ModelResourceLocation extends net.minecraft.resources.ResourceLocation {
    /**
     * The variant is dropped, unlike Minecraft.
     */
    public ModelResourceLocation(ResourceLocation location, String variant) { super(location.m_135827_(), location.m_135815_()); }
}

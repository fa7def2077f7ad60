// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.model.ModelResourceLocation: holds only what Haunted Hallows uses.
package net.minecraft.client.resources.model;

public final class ModelResourceLocation extends net.minecraft.resources.ResourceLocation {
}

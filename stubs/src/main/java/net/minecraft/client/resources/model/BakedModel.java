// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.model.BakedModel: holds only what Haunted Hallows uses.
package net.minecraft.client.resources.model;

public interface BakedModel {
}

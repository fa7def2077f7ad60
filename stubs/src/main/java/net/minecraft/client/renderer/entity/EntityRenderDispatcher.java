// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.EntityRenderDispatcher: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.entity;

public class EntityRenderDispatcher {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.EntityRenderer: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.entity;

public abstract class EntityRenderer<T extends net.minecraft.world.entity.Entity> {
}

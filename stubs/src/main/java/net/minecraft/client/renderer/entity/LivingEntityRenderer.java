// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.LivingEntityRenderer: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.entity;

public abstract class LivingEntityRenderer<T extends net.minecraft.world.entity.LivingEntity, M extends net.minecraft.client.model.EntityModel<T>> extends net.minecraft.client.renderer.entity.EntityRenderer<T> implements net.minecraft.client.renderer.entity.RenderLayerParent<T, M> {
}

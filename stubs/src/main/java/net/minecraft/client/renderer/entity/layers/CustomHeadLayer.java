// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.layers.CustomHeadLayer: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.entity.layers;

public class CustomHeadLayer<T extends net.minecraft.world.entity.LivingEntity, M extends net.minecraft.client.model.EntityModel<T>> extends net.minecraft.client.renderer.entity.layers.RenderLayer<T, M> {
}

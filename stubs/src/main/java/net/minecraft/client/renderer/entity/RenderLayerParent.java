// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.RenderLayerParent: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;

public interface RenderLayerParent<T extends net.minecraft.world.entity.Entity, M extends net.minecraft.client.model.EntityModel<T>> {
    M m_7200_();
    ResourceLocation m_5478_(T entity);
}

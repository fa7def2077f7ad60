// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.layers.CustomHeadLayer: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;

public class CustomHeadLayer<T extends net.minecraft.world.entity.LivingEntity, M extends net.minecraft.client.model.EntityModel<T>> extends net.minecraft.client.renderer.entity.layers.RenderLayer<T, M> {
    public CustomHeadLayer(RenderLayerParent<T, M> renderer, EntityModelSet models, ItemInHandRenderer items) { super(renderer); }
    /**
     * Draws nothing here, unlike Minecraft, which renders the head-slot item or skull.
     */
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, T entity, float limbSwing, float limbSwingAmount,
                        float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {}
}

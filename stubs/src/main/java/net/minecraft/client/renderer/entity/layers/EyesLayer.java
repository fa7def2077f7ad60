// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.layers.EyesLayer: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;

public abstract class EyesLayer<T extends net.minecraft.world.entity.Entity, M extends net.minecraft.client.model.EntityModel<T>> extends net.minecraft.client.renderer.entity.layers.RenderLayer<T, M> {
    public EyesLayer(RenderLayerParent<T, M> renderer) { super(renderer); }
    public abstract RenderType m_5708_();
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, T entity, float limbSwing, float limbSwingAmount,
                        float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        m_117386_().m_7695_(pose, buffers.m_6299_(m_5708_()), 0xF00000, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}

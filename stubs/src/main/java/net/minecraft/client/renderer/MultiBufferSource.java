// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.MultiBufferSource: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);
    public static class BufferSource implements net.minecraft.client.renderer.MultiBufferSource {
        public final java.util.Set<net.minecraft.resources.ResourceLocation> drawn = new java.util.LinkedHashSet<>(); // host-internal: the textures drawn with
        public VertexConsumer m_6299_(RenderType type) { if (type.texture != null) drawn.add(type.texture); return VertexConsumer.NONE; }
        public void m_109911_() {}
    }
}

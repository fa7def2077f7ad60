// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.MultiBufferSource: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);
    public static class BufferSource implements net.minecraft.client.renderer.MultiBufferSource {
        public VertexConsumer m_6299_(RenderType type) { return VertexConsumer.NONE; }
        public void m_109911_() {}
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.MultiBufferSource: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);
    public static class BufferSource implements net.minecraft.client.renderer.MultiBufferSource {
        /** the vertices given to each buffer since the frame began, in the frame's space: what the host would draw */
        public final List<Map.Entry<RenderType, List<Vector3f>>> drawn = new ArrayList<>();
        public VertexConsumer m_6299_(RenderType type) {
            List<Vector3f> vertices = new ArrayList<>();
            drawn.add(Map.entry(type, vertices));
            return new VertexConsumer() {
                public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { vertices.add(pose.transformPosition(x, y, z, new Vector3f())); return this; }
            };
        }
        /**
         * Does nothing here, so drawn is never cleared; Minecraft draws the pending buffers.
         */
        public void m_109911_() {}
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.MultiBufferSource: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    public static class BufferSource implements net.minecraft.client.renderer.MultiBufferSource {
    }
}

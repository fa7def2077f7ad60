// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.blockentity.BlockEntityRenderer: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;

public interface BlockEntityRenderer<T extends net.minecraft.world.level.block.entity.BlockEntity> {
    void m_6922_(T blockEntity, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay);
    default boolean m_5932_(T blockEntity) { return false; }
    default int m_142163_() { return 64; }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    public final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> m_112265_(E blockEntity) { return (BlockEntityRenderer<E>) renderers.get(blockEntity.m_58903_()); }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends net.minecraft.world.level.block.entity.BlockEntity> {
    BlockEntityRenderer<T> m_173570_(Context context);
    public static class Context {
        private final BlockRenderDispatcher blockRenderer;
        private final ItemRenderer itemRenderer;
        private final EntityModelSet modelSet;
        public Context(BlockEntityRenderDispatcher dispatcher, BlockRenderDispatcher blockRenderer, ItemRenderer itemRenderer,
                       EntityRenderDispatcher entityRenderer, EntityModelSet modelSet, Font font) {
            // The dispatcher, the entity renderer and the font are not kept, unlike the game's
            // context, which stores each one and returns it from a getter.
            this.blockRenderer = blockRenderer; this.itemRenderer = itemRenderer; this.modelSet = modelSet;
        }
        public BlockRenderDispatcher m_173584_() { return blockRenderer; }
        public ItemRenderer m_234447_() { return itemRenderer; }
        public EntityModelSet m_173585_() { return modelSet; }
        public ModelPart m_173582_(ModelLayerLocation layer) { return modelSet.m_171103_(layer); }
    }
}

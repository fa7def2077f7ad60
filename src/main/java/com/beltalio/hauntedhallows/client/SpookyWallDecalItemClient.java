/*
 * Draws the wall decal item as one flat textured square. extensions() hands the item an
 * IClientItemExtensions that builds the Renderer on first request. The Renderer asks
 * SpookyWallDecalItem.getNextDesign for the stack's texture and emits a unit quad through the
 * vertex helper.
 */
package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.item.SpookyWallDecalItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** Client-side item extensions: renders the wall decal item. */
public final class SpookyWallDecalItemClient {

    private SpookyWallDecalItemClient() { }

    public static IClientItemExtensions extensions() {
        return new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built on first use and then reused, so the Renderer constructor's reads from
                // Minecraft.m_91087_() wait until a render is asked for; each extensions() call
                // has its own cache.
                if (renderer == null) renderer = new Renderer();
                return renderer;
            }
        };
    }

    private static final class Renderer extends BlockEntityWithoutLevelRenderer {
        private Renderer() {
            super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
        }

        @Override
        public void m_108829_(ItemStack stack, ItemDisplayContext context,
                PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
            ResourceLocation texture = SpookyWallDecalItem.getNextDesign(stack);
            VertexConsumer vc = buffers.m_6299_(RenderType.m_110458_(texture));
            PoseStack.Pose last = pose.m_85850_();
            // The square spans 0..1 in x and y, with u following x and v running 1 - y; for
            // example, corner (1,0) gets uv (1,1). The pose is only read here, never pushed.
            vertex(vc, last, 0f, 0f, 0f, 1f, light, overlay);
            vertex(vc, last, 1f, 0f, 1f, 1f, light, overlay);
            vertex(vc, last, 1f, 1f, 1f, 0f, light, overlay);
            vertex(vc, last, 0f, 1f, 0f, 0f, light, overlay);
        }
    }

    /**
     * Fixes every vertex at z 0.5 with a (0,0,1) normal, the opposite sign to the block decal's
     * helper.
     */
    private static void vertex(VertexConsumer vc, PoseStack.Pose pose,
            float x, float y, float u, float v, int light, int overlay) {
        vc.m_252986_(pose.m_252922_(), x, y, 0.5f)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(overlay)
                .m_85969_(light)
                .m_252939_(pose.m_252943_(), 0f, 0f, 1f)
                .m_5752_();
    }
}

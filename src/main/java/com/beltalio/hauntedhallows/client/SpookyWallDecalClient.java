/*
 * Draws a wall decal block entity as one textured quad; the class registers its renderer when
 * block entity renderers are collected. The renderer reads FACING from the block state and picks
 * the design texture, or WallDecalDesigns.FALLBACK. It then turns the pose about the block centre
 * and emits four vertices through the shared vertex helper.
 */
package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.block.SpookyWallDecalBlock;
import com.beltalio.hauntedhallows.block.entity.SpookyWallDecalBlockEntity;
import com.beltalio.hauntedhallows.decoration.WallDecalDesigns;
import com.beltalio.hauntedhallows.registry.ModDecorations;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client-side render of a wall decal. */
@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class SpookyWallDecalClient {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModDecorations.SPOOKY_WALL_DECAL_ENTITY.get(), Renderer::new);
    }

    private static final class Renderer implements BlockEntityRenderer<SpookyWallDecalBlockEntity> {
        private Renderer(BlockEntityRendererProvider.Context context) { }

        @Override
        public void m_6922_(SpookyWallDecalBlockEntity decal, float partialTick,
                PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
            BlockState state = decal.m_58900_();
            // Leaves early for any other block, since FACING is read from this state further down.
            if (!(state.m_60734_() instanceof SpookyWallDecalBlock)) return;

            ResourceLocation texture = decal.getDesign();
            // A design whose location has no resource behind it is swapped for the fallback, so an
            // unknown location still draws something.
            if (Minecraft.m_91087_().m_91098_().m_213713_(texture).isEmpty()) {
                texture = WallDecalDesigns.FALLBACK;
            }

            Direction dir = state.m_61143_(SpookyWallDecalBlock.FACING);
            // The quad is always built on the +Z side, so this angle decides which side it ends up
            // on; FACING values with no case, such as UP or DOWN, get 0 like NORTH.
            float yaw = switch (dir) {
                case NORTH -> 0.0f;
                case SOUTH -> 180.0f;
                case EAST -> -90.0f;
                case WEST -> 90.0f;
                default -> 0.0f;
            };

            // very slightly inside the block edge so it doesn't z-fight
            // with the block behind it.
            float r = 0.49804688f;

            // This push must meet the pop at the end; without it the centre translation and the
            // turn would stay on the caller's pose.
            pose.m_85836_();
            pose.m_85837_(0.5, 0.5, 0.5); // block centre
            pose.m_252781_(Axis.f_252436_.m_252977_(yaw));

            VertexConsumer vc = buffers.m_6299_(RenderType.m_110458_(texture));
            // a quad on the +Z edge of the rotated block.
            vertex(vc, pose.m_85850_(), 0.5f, -0.5f, r, 0f, 1f, light, overlay);
            vertex(vc, pose.m_85850_(), -0.5f, -0.5f, r, 1f, 1f, light, overlay);
            vertex(vc, pose.m_85850_(), -0.5f, 0.5f, r, 1f, 0f, light, overlay);
            vertex(vc, pose.m_85850_(), 0.5f, 0.5f, r, 0f, 0f, light, overlay);

            pose.m_85849_();
        }
    }

    /**
     * Writes one vertex: the position through the pose matrix, opaque white colour, uv, overlay,
     * light, and a fixed (0,0,-1) normal through the pose's normal matrix, then ends it.
     */
    private static void vertex(VertexConsumer vc, PoseStack.Pose pose,
            float x, float y, float z, float u, float v, int light, int overlay) {
        vc.m_252986_(pose.m_252922_(), x, y, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(overlay)
                .m_85969_(light)
                .m_252939_(pose.m_252943_(), 0f, 0f, -1f)
                .m_5752_();
    }

    private SpookyWallDecalClient() { }
}

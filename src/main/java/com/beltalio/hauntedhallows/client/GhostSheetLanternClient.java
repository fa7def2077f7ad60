/*
 * Draws each Ghost Sheet Lantern block entity by rendering the lantern's item model in place of
 * block geometry. Only the lower half of the two-block lantern draws anything, so the model
 * appears once per lantern. Each frame the renderer reads the block state. HANGING sets the
 * model's height and decides whether a second, squashed block is drawn above it. ROTATION turns
 * the model in steps of 22.5 degrees. Forge builds the renderer from its provider context through
 * the registration handler.
 */
package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.block.GhostSheetLanternBlock;
import com.beltalio.hauntedhallows.block.entity.GhostSheetLanternBlockEntity;
import com.beltalio.hauntedhallows.registry.ModDecorations;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Renders the Ghost Sheet Lantern's item model on its lower half, with a chain above it when hanging.
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class GhostSheetLanternClient {

    private GhostSheetLanternClient() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModDecorations.GHOST_SHEET_LANTERN_ENTITY.get(), Renderer::new);
    }

    /**
     * The item and block renderers come from the provider context. One ItemStack is built per
     * renderer and reused on every frame.
     */
    private static final class Renderer implements BlockEntityRenderer<GhostSheetLanternBlockEntity> {
        private final ItemRenderer itemRenderer;
        private final BlockRenderDispatcher blockRenderer;
        private final ItemStack model;

        private Renderer(BlockEntityRendererProvider.Context context) {
            this.itemRenderer = context.m_234447_();
            this.blockRenderer = context.m_173584_();
            this.model = new ItemStack(ModDecorations.GHOST_SHEET_LANTERN_ITEM.get());
        }

        @Override
        public void m_6922_(GhostSheetLanternBlockEntity entity, float partialTick, PoseStack pose,
                           MultiBufferSource buffers, int light, int overlay) {
            BlockState lantern = entity.m_58900_();
            // States of any other block, and the upper half of a lantern, draw nothing, so the two
            // halves never render the model twice.
            if (!(lantern.m_60734_() instanceof GhostSheetLanternBlock)
                    || lantern.m_61143_(GhostSheetLanternBlock.f_52858_) != DoubleBlockHalf.LOWER) {
                return;
            }

            pose.m_85836_();
            boolean hanging = lantern.m_61143_(GhostSheetLanternBlock.HANGING);
            // The x and z offsets of 0.5 put the model at the block centre. Its height is 3/16 of
            // a block when hanging and 8/16 otherwise.
            pose.m_85837_(0.5D, hanging ? 3.0D / 16.0D : 8.0D / 16.0D, 0.5D);
            // The angle is -22.5 times ROTATION, so a ROTATION of 4 gives -90 degrees.
            pose.m_252781_(Axis.f_252436_.m_252977_(-22.5F * lantern.m_61143_(GhostSheetLanternBlock.ROTATION)));
            this.itemRenderer.m_269128_(this.model, ItemDisplayContext.NONE, light, overlay,
                    pose, buffers, entity.m_58904_(), 0);
            pose.m_85849_();

            if (hanging) {
                pose.m_85836_();
                // This starts from the block origin, because the earlier pose was already
                // restored. A full block placed at 27/16 with a y factor of 5/16 spans 27/16 to
                // 32/16, ending exactly two blocks up.
                pose.m_85837_(0.0D, 27.0D / 16.0D, 0.0D);
                pose.m_85841_(1.0F, 5.0F / 16.0F, 1.0F);
                this.blockRenderer.m_110912_(Blocks.f_50184_.m_49966_(), pose, buffers,
                        light, overlay);
                pose.m_85849_();
            }
        }

        @Override
        public boolean m_5932_(GhostSheetLanternBlockEntity entity) {
            // Answers true for every lantern, whatever its state.
            return true;
        }
    }
}

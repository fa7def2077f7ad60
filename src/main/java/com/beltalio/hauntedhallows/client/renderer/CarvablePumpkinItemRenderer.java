/*
 * Draws a carvable pumpkin shown as an item. It renders the pumpkin block in a fixed north-facing
 * state, then draws the carving read from the stack on top through
 * CarvablePumpkinRenderer.renderCarving, so items and placed blocks share one carving drawer. A
 * stack whose item is not a block item of a CarvablePumpkinBlock draws nothing.
 */
package com.beltalio.hauntedhallows.client.renderer;

import com.beltalio.hauntedhallows.block.CarvablePumpkinBlock;
import com.beltalio.hauntedhallows.block.entity.CarvablePumpkinBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Item renderer drawing a carvable pumpkin together with the carving stored on the stack.
 */
public final class CarvablePumpkinItemRenderer extends BlockEntityWithoutLevelRenderer {
    public CarvablePumpkinItemRenderer() {
        super(
                Minecraft.m_91087_().m_167982_(),
                Minecraft.m_91087_().m_167973_()
        );
    }

    @Override
    public void m_108829_(
            ItemStack stack,
            ItemDisplayContext displayContext,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            int packedOverlay
    ) {
        // Both checks must pass; a stack of any other item returns at once and nothing is drawn.
        if (!(stack.m_41720_() instanceof BlockItem blockItem)
                || !(blockItem.m_40614_() instanceof CarvablePumpkinBlock pumpkinBlock)) {
            return;
        }

        // The block and the carving both use NORTH so the carving quads sit on the same side as
        // the block's face; changing one without the other would put the carving on a different
        // side from the face.
        BlockState baseState = pumpkinBlock.m_49966_()
                .m_61124_(CarvablePumpkinBlock.FACING, Direction.NORTH);
        poseStack.m_85836_();
        Minecraft.m_91087_().m_91289_().m_110912_(
                baseState,
                poseStack,
                bufferSource,
                packedLight,
                packedOverlay
        );
        // The lit flag comes from the block type, not the stack, so a lit pumpkin item draws its
        // carving at full brightness. A null or all-zero carving makes renderCarving return
        // without drawing anything.
        CarvablePumpkinRenderer.renderCarving(
                CarvablePumpkinBlockEntity.getCarvingFromItem(stack),
                Direction.NORTH,
                pumpkinBlock.isLit(),
                poseStack,
                bufferSource,
                packedLight,
                packedOverlay
        );
        poseStack.m_85849_();
    }
}

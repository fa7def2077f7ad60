/*
 * Draws the book stored in a ritual statue block entity as an open book model above the statue. An
 * empty stored stack draws nothing. Otherwise the statue's facing sets a turn about the vertical
 * axis, and a fixed chain of offsets, rotations and a 0.75 scale places the book. The book is
 * drawn with the vanilla enchanting table book texture.
 */
package com.beltalio.hauntedhallows.client.renderer;

import com.beltalio.hauntedhallows.block.RitualStatueBlock;
import com.beltalio.hauntedhallows.block.entity.RitualStatueBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.BookModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders a stored book in an enchantment-table pose above its statue.
 */
public class RitualStatueRenderer implements BlockEntityRenderer<RitualStatueBlockEntity> {
    private static final ResourceLocation BOOK_TEXTURE =
            new ResourceLocation("minecraft", "textures/entity/enchanting_table_book.png");
    /**
     * Created once in the constructor and shared by every statue this renderer draws.
     */
    private final BookModel bookModel;

    public RitualStatueRenderer(BlockEntityRendererProvider.Context context) {
        bookModel = new BookModel(context.m_173582_(ModelLayers.f_171271_));
    }

    @Override
    public void m_6922_(
            RitualStatueBlockEntity statue,
            float partialTick,
            PoseStack pose,
            MultiBufferSource buffers,
            int light,
            int overlay
    ) {
        if (statue.getBook().m_41619_()) return;
        Direction facing = statue.m_58900_().m_61143_(RitualStatueBlock.FACING);
        // NORTH, and any direction not listed, gets 0 degrees.
        float rotation = switch (facing) {
            case SOUTH -> 180.0F;
            case WEST -> 90.0F;
            case EAST -> 270.0F;
            default -> 0.0F;
        };
        pose.m_85836_();
        // The facing turn comes before the 0.28 offset, so the offset follows the facing and the
        // book keeps the same place relative to the statue's front for every direction.
        pose.m_85837_(0.5D, 1.155D, 0.5D);
        pose.m_252781_(Axis.f_252436_.m_252977_(rotation));
        pose.m_85837_(0.0D, 0.0D, -0.28D);
        pose.m_252781_(Axis.f_252436_.m_252977_(90.0F));
        pose.m_252781_(Axis.f_252403_.m_252977_(67.5F));
        pose.m_85837_(0.0D, -0.125D, 0.0D);
        pose.m_85841_(0.75F, 0.75F, 0.75F);
        // The arguments are constants, so every statue shows the same book pose on every frame.
        bookModel.m_102292_(0.0F, 0.1F, 0.9F, 1.0F);
        VertexConsumer vertices = buffers.m_6299_(RenderType.m_110446_(BOOK_TEXTURE));
        // The colour and alpha multipliers are all 1.0, which leaves the texture untinted.
        bookModel.m_7695_(pose, vertices, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
        pose.m_85849_();
    }
}

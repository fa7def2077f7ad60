/*
 * Draws the two text lines stored in a gravestone block entity in front of the stone. The block's
 * facing becomes an offset and a rotation, and the text colour comes from the stored dye, with an
 * override for black text on dark stone types. Each non-empty line is drawn centred, the second
 * one 16 font units below the first, and glowing text replaces the world light with a fixed light
 * value.
 */
package com.beltalio.hauntedhallows.client.renderer;

import com.beltalio.hauntedhallows.block.GravestoneBlock;
import com.beltalio.hauntedhallows.block.entity.GravestoneBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;

/**
 * Renders a gravestone's two text lines in front of its faceplate using Minecraft's font renderer.
 */
public class GravestoneRenderer implements BlockEntityRenderer<GravestoneBlockEntity> {
    public GravestoneRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(
            GravestoneBlockEntity grave,
            float partialTick,
            PoseStack pose,
            MultiBufferSource buffers,
            int light,
            int overlay
    ) {
        // Returning before any pose work means a blank stone costs almost nothing; if only one
        // line is empty, the other is still drawn.
        if (grave.getFirstLine().isEmpty() && grave.getSecondLine().isEmpty()) return;
        Direction facing = grave.m_58900_().m_61143_(GravestoneBlock.FACING);
        // Directions other than the four horizontal ones get 0 degrees, the same as SOUTH.
        float rotation = switch (facing) {
            case NORTH -> 180.0F;
            case EAST -> 90.0F;
            case SOUTH -> 0.0F;
            case WEST -> 270.0F;
            default -> 0.0F;
        };

        // Text is offset towards the facing side, rotated to face outwards and flipped upright.
        double front = 0.385D;
        pose.m_85836_();
        pose.m_85837_(0.5D + facing.m_122429_() * front, 0.66D, 0.5D + facing.m_122431_() * front);
        pose.m_252781_(Axis.f_252436_.m_252977_(rotation));
        pose.m_85841_(0.006F, -0.006F, 0.006F);
        Font font = Minecraft.m_91087_().f_91062_;
        String[] lines = {grave.getFirstLine(), grave.getSecondLine()};
        // stoneName is matched by substring, so any name containing blackstone or deepslate,
        // variants included, gets the lighter colour.
        String stoneName = grave.m_58900_().m_60734_().m_204297_()
                .m_205785_().m_135782_().m_135815_();
        int colour = grave.getTextColor().m_41071_();
        // Black text would be unreadable on dark stones, so it is lightened there.
        if (grave.getTextColor() == DyeColor.BLACK
                && (stoneName.contains("blackstone") || stoneName.contains("deepslate"))) {
            colour = 0xE7DED0;
        }
        // Glowing text uses a fixed light value instead of the world light passed in.
        int textLight = grave.isGlowingText() ? 0x00F000F0 : light;
        for (int i = 0; i < lines.length; i++) {
            // A skipped line still advances i, so a lone second line is drawn in the lower slot at
            // y = 16, not in the upper one.
            if (lines[i].isEmpty()) continue;
            Component text = Component.m_237113_(lines[i]);
            // An x offset of minus half the text width centres each line on the anchor point.
            font.m_272077_(
                    text,
                    -font.m_92852_(text) / 2.0F,
                    i * 16.0F,
                    colour,
                    false,
                    pose.m_85850_().m_252922_(),
                    buffers,
                    Font.DisplayMode.POLYGON_OFFSET,
                    0,
                    textLight
            );
        }
        pose.m_85849_();
    }
}

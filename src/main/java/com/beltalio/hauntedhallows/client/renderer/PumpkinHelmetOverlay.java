package com.beltalio.hauntedhallows.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the view from inside a worn carved pumpkin: the vanilla pumpkin blur stretched over the
 * whole screen.
 */
public final class PumpkinHelmetOverlay {
    private static final ResourceLocation PUMPKIN_BLUR =
            new ResourceLocation("minecraft", "textures/misc/pumpkinblur.png");

    private PumpkinHelmetOverlay() {
    }

    /**
     * Builds a new GuiGraphics on each call and draws the blur across the full given width and
     * height.
     */
    public static void render(int width, int height) {
        Minecraft minecraft = Minecraft.m_91087_();
        GuiGraphics graphics = new GuiGraphics(minecraft, minecraft.m_91269_().m_110104_());
        graphics.m_280411_(PUMPKIN_BLUR, 0, 0, width, height, 0.0F, 0.0F, 256, 256, 256, 256);
        graphics.m_280262_();
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.GuiGraphics: holds only what Haunted Hallows uses.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    /**
     * This stub draws nothing, and each text call only appends its string to this list, which
     * Minecraft's GuiGraphics does not have.
     */
    public final java.util.List<String> text = new java.util.ArrayList<>();
    private final Minecraft minecraft;
    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource buffers) { this.minecraft = minecraft; }
    public PoseStack m_280168_() { return pose; }
    public void m_280262_() {}
    public void m_280246_(float r, float g, float b, float a) {}
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { this.text.add(text); return x + font.m_92895_(text); }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { this.text.add(text.getString()); return x + font.m_92852_(text); }
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { this.text.add(text.getString()); return x + font.m_92724_(text); }
    public void m_280137_(Font font, String text, int x, int y, int color) { this.text.add(text); }
    public void m_280653_(Font font, Component text, int x, int y, int color) { this.text.add(text.getString()); }
    public void m_280364_(Font font, FormattedCharSequence text, int x, int y, int color) { this.text.add(text.getString()); }
    public void m_280554_(Font font, Component text, int x, int y, int width, int color) { this.text.add(text.getString()); }
    public void m_280557_(Font font, Component text, int x, int y) { this.text.add(text.getString()); }
    /**
     * Advanced tooltips are always off here, while Minecraft follows the player's option.
     */
    public void m_280153_(Font font, ItemStack stack, int x, int y) { for (Component line : stack.m_41651_(Minecraft.m_91087_().f_91074_, () -> false)) this.text.add(line.getString()); }
    public void m_280480_(ItemStack stack, int x, int y) {}
    /**
     * Unlike the blit below, this overload records nothing into Minecraft.blits.
     */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) { minecraft.blits.add(texture.m_135815_()); }
}

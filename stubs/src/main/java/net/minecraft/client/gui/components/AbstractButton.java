// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.AbstractButton: holds only what Haunted Hallows uses.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends net.minecraft.client.gui.components.AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }
    public abstract void m_5691_();
    public void onClick(double mouseX, double mouseY) { m_5691_(); }
    /**
     * This only records the label, always in white; Minecraft also draws the button background.
     */
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280653_(net.minecraft.client.Minecraft.m_91087_().f_91062_, m_6035_(), m_252754_() + m_5711_() / 2, m_252907_() + (f_93619_ - 8) / 2, 0xFFFFFF);
    }
}

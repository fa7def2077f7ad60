// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.AbstractWidget: holds only what Haunted Hallows uses.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public int f_93618_, f_93619_;
    public boolean f_93623_ = true, f_93624_ = true;
    private int x, y;
    private Component message;
    public Tooltip tooltip;
    protected boolean isHovered;
    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; f_93618_ = width; f_93619_ = height; this.message = message;
    }
    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public void m_252865_(int x) { this.x = x; }
    public void m_253211_(int y) { this.y = y; }
    public int m_5711_() { return f_93618_; }
    public Component m_6035_() { return message; }
    public void m_93666_(Component message) { this.message = message; }
    public void m_257544_(Tooltip tooltip) { this.tooltip = tooltip; }
    public boolean m_198029_() { return isHovered; }
    public boolean isMouseOver(double mx, double my) { return f_93623_ && f_93624_ && mx >= x && my >= y && mx < x + f_93618_ && my < y + f_93619_; }
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        isHovered = mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
        m_87963_(graphics, mouseX, mouseY, partialTick);
    }
    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
    protected abstract void m_168797_(NarrationElementOutput output);
    protected void m_168802_(NarrationElementOutput output) {}
    public void onClick(double mouseX, double mouseY) {}
    /**
     * This stub plays no click sound before onClick, unlike Minecraft.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }
    public boolean m_7933_(int key, int scanCode, int modifiers) { return false; }
    public boolean m_5534_(char c, int modifiers) { return false; }
}

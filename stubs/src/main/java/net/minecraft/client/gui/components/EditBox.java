// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.EditBox: holds only what Haunted Hallows uses.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class EditBox extends net.minecraft.client.gui.components.AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private final Font font;
    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); this.font = font; }
    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) value = value.substring(0, maxLength);
    }
    public void m_94144_(String value) { this.value = value.length() > maxLength ? value.substring(0, maxLength) : value; }
    public String m_94155_() { return value; }
    public boolean m_5534_(char c, int modifiers) {
        if (c < ' ' || c == '\u00a7' || c == 127) return false;
        // This appends at the end whether or not the box has focus; Minecraft inserts at the
        // cursor, and only when the box is focused and editable.
        if (value.length() < maxLength) value += c;
        return true;
    }
    /**
     * Backspace is the only key handled here.
     */
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (key != 259 || value.isEmpty()) return false;
        value = value.substring(0, value.length() - 1);
        return true;
    }
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { graphics.m_280056_(font, value, m_252754_() + 4, m_252907_() + 6, 0xE0E0E0, true); }
    protected void m_168797_(NarrationElementOutput output) {}
}

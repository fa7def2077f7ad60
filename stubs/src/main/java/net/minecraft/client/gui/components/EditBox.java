// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.EditBox: holds only what Haunted Hallows uses.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class EditBox extends net.minecraft.client.gui.components.AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }
    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) value = value.substring(0, maxLength);
    }
    public void m_94144_(String value) { this.value = value.length() > maxLength ? value.substring(0, maxLength) : value; }
    public String m_94155_() { return value; }
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
    protected void m_168797_(NarrationElementOutput output) {}
}

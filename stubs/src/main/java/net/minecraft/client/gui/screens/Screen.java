// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.Screen: holds only what Haunted Hallows uses.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen {
    public final Component f_96539_;
    public Minecraft f_96541_;
    public Font f_96547_;
    public int f_96543_, f_96544_;
    public final List<AbstractWidget> widgets = new ArrayList<>();
    public AbstractWidget focused;
    protected Screen(Component title) { f_96539_ = title; }
    /**
     * This stub posts no ScreenEvent.Init.Pre, so m_7856_ always runs; Forge posts it first and
     * skips init when it is cancelled.
     */
    public final void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft; f_96547_ = minecraft.f_91062_; f_96543_ = width; f_96544_ = height;
        m_169413_();
        m_7856_();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this));
    }
    protected void m_7856_() {}
    public void m_86600_() {}
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : List.copyOf(widgets)) widget.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
    public void m_280273_(GuiGraphics graphics) {}
    protected <T extends AbstractWidget> T m_142416_(T widget) { widgets.add(widget); return widget; }
    protected void m_169413_() { widgets.clear(); focused = null; }
    protected void m_264313_(AbstractWidget widget) { focused = widget; }
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : List.copyOf(widgets)) {
            if (widget.m_6375_(mouseX, mouseY, button)) { focused = widget; return true; }
        }
        return false;
    }
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // Escape always closes the screen here, ignoring m_7043_; Minecraft closes it only when
        // that returns true.
        if (key == 256) { m_7379_(); return true; }
        return focused != null && focused.m_7933_(key, scanCode, modifiers);
    }
    public boolean m_5534_(char c, int modifiers) { return focused != null && focused.m_5534_(c, modifiers); }
    public void m_7379_() { f_96541_.m_91152_(null); }
    public void m_7861_() {}
    public boolean m_7043_() { return true; }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen: holds only what Haunted Hallows uses.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public abstract class AbstractContainerScreen<T extends net.minecraft.world.inventory.AbstractContainerMenu> extends net.minecraft.client.gui.screens.Screen {
    protected final T f_97732_;
    protected int f_97726_ = 176, f_97727_ = 166, f_97735_, f_97736_;
    public AbstractContainerScreen(T menu, Inventory inventory, Component title) { super(title); f_97732_ = menu; }
    protected void m_7856_() { f_97735_ = (f_96543_ - f_97726_) / 2; f_97736_ = (f_96544_ - f_97727_) / 2; }
    public T m_6262_() { return f_97732_; }
    public int getGuiLeft() { return f_97735_; }
    public int getGuiTop() { return f_97736_; }
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {}
    protected boolean m_6774_(int x, int y, int width, int height, double mouseX, double mouseY) {
        double mx = mouseX - f_97735_, my = mouseY - f_97736_;
        return mx >= x - 1 && mx < x + width + 1 && my >= y - 1 && my < y + height + 1;
    }
    /**
     * Only shifts the pose to the screen's corner and calls the empty hook above, unlike
     * Minecraft, which also draws the background, slots and tooltips.
     */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(f_97735_, f_97736_, 0.0F);
        m_280003_(graphics, mouseX, mouseY);
        graphics.m_280168_().m_85849_();
    }
}

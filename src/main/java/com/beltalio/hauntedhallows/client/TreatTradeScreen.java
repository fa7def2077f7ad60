/*
 * A merchant screen that adds text under the title. It shows a grey prompt until claimed() holds,
 * then two red lines and a hover tooltip. claimed() is recomputed on every label draw and every
 * render call.
 */
package com.beltalio.hauntedhallows.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;

/** Merchant screen with a one-reward-tonight explanation. */
public final class TreatTradeScreen extends MerchantScreen {

    public TreatTradeScreen(MerchantMenu merchantMenu, Inventory inventory, Component title) {
        super(merchantMenu, inventory, title);
    }

    /**
     * True only when the menu has at least one offer and every offer answers m_45380_ true; an
     * empty offer list counts as unclaimed.
     */
    private boolean claimed() {
        return !this.f_97732_.m_40075_().isEmpty()
                && this.f_97732_.m_40075_().stream().allMatch(MerchantOffer::m_45380_);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        super.m_280003_(graphics, mouseX, mouseY);
        if (claimed()) {
            centered(graphics, Component.m_237115_("screen.hauntedhallows.treat_trade.only_one"),
                    17, 0x8B3030);
            centered(graphics, Component.m_237115_("screen.hauntedhallows.treat_trade.tonight"),
                    27, 0x8B3030);
        } else {
            centered(graphics, Component.m_237115_("screen.hauntedhallows.treat_trade.choose"),
                    18, 0x404040);
        }
    }

    private void centered(GuiGraphics graphics, Component component, int y, int color) {
        // Centres on x 187 by subtracting half the font width: a 60-pixel line starts at 157, and
        // a 61-pixel one also starts at 157 because the halving rounds down.
        int x = 187 - this.f_96547_.m_92852_(component) / 2;
        graphics.m_280614_(this.f_96547_, component, x, y, color, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // The tooltip shows only in the claimed state, and only while m_6774_ accepts the cursor
        // for the region 182, 35, 28, 21.
        if (claimed() && this.m_6774_(182, 35, 28, 21, mouseX, mouseY)) {
            graphics.m_280557_(this.f_96547_, Component.m_237115_(
                    "message.hauntedhallows.treat_trade.only_one"), mouseX, mouseY);
        }
    }
}

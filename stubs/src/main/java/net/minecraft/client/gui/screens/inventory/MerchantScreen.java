// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.inventory.MerchantScreen: holds only what Haunted Hallows uses.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraftforge.network.simple.SimpleChannel;

public class MerchantScreen extends net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<MerchantMenu> {
    public MerchantScreen(MerchantMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        f_97726_ = 276;
    }
    /**
     * Picks the offer row from the mouse position, where Minecraft uses offer buttons and sends a
     * select-trade packet to the server.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int offer = (int) ((mouseY - f_97736_ - 18) / 20);
        if (button != 0 || mouseX < f_97735_ + 5 || mouseX >= f_97735_ + 93 || mouseY < f_97736_ + 18 || offer >= f_97732_.m_40075_().size()) return super.m_6375_(mouseX, mouseY, button);
        f_97732_.m_40072_(offer);
        // the select-trade packet: the server's menu takes the same offer
        ServerPlayer server = SimpleChannel.localSender.get();
        if (server != null && server.f_36096_ instanceof MerchantMenu menu && menu.f_38840_ == f_97732_.f_38840_) menu.m_40072_(offer);
        return true;
    }
}

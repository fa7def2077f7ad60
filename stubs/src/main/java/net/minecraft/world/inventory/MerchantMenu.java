// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.MerchantMenu: holds only what Haunted Hallows uses.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private MerchantOffers offers = new MerchantOffers();
    public MerchantMenu(int containerId, Inventory inventory) { super(MenuType.f_39969_, containerId); }
    public MerchantOffers m_40075_() { return offers; }
    public void m_40046_(MerchantOffers offers) { this.offers = offers; }
    public void m_40072_(int selection) {}
}

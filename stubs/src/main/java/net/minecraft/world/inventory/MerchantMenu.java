// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.MerchantMenu: holds only what Haunted Hallows uses.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private MerchantOffers offers = new MerchantOffers();
    private AbstractVillager trader;
    private int selection = -1;
    public MerchantMenu(int containerId, Inventory inventory) { super(MenuType.f_39969_, containerId); }
    public MerchantMenu(int containerId, Inventory inventory, AbstractVillager trader) { this(containerId, inventory); this.trader = trader; offers = trader.m_6616_(); }
    public MerchantOffers m_40075_() { return offers; }
    public void m_40046_(MerchantOffers offers) { this.offers = offers; }
    public void m_40072_(int selection) { this.selection = selection; }
    // host-internal: the result slot taken (MerchantResultSlot.onTake): the chosen offer's cost is paid from the inventory, its result given
    public void takeResult(Player player) {
        if (trader == null || selection < 0 || selection >= offers.size() || offers.get(selection).m_45380_()) return;
        MerchantOffer offer = offers.get(selection);
        // Reads only the first cost; Minecraft charges the second cost too, from the payment
        // slots.
        ItemStack cost = offer.m_45358_();
        Inventory inv = player.m_150109_();
        int have = 0;
        for (int i = 0; i < inv.m_6643_(); i++) if (inv.m_8020_(i).m_150930_(cost.m_41720_())) have += inv.m_8020_(i).m_41613_();
        if (have < cost.m_41613_()) return;
        for (int i = 0, left = cost.m_41613_(); left > 0; i++) if (inv.m_8020_(i).m_150930_(cost.m_41720_())) { int n = Math.min(left, inv.m_8020_(i).m_41613_()); inv.m_8020_(i).m_41774_(n); left -= n; }
        ItemStack result = offer.m_45368_().m_41777_();
        if (!inv.m_36054_(result)) player.m_36176_(result, false);
        trader.m_6996_(offer);
    }
    /**
     * Minecraft also returns items left in the payment slots.
     */
    public void m_6877_(Player player) { super.m_6877_(player); if (trader != null) trader.m_7189_(null); }
}

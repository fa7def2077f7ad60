/*
 * Reuses the vanilla merchant menu to hand out a resident's treats free: each treat becomes an
 * offer costing an empty stack, usable once. On the server the constructor marks every offer used
 * when TreatTradeData already records a claim for this night, player, bell and resident. It also
 * opens a session in ResidentTreatSessions, which m_6877_ ends when the menu closes. Picking an
 * offer claims it through TreatTradeData, gives the returned stack, then disables and resends all
 * offers. tickSession closes the menu once the resident, the distances or the night stop matching.
 */
package com.beltalio.hauntedhallows.menu;

import com.beltalio.hauntedhallows.event.HallowNightManager;
import com.beltalio.hauntedhallows.festival.ResidentTreatSessions;
import com.beltalio.hauntedhallows.festival.TreatTradeData;
import com.beltalio.hauntedhallows.registry.ModTreatMenus;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.phys.Vec3;

/**
 * The treat trade: a merchant screen showing a resident's three treats for tonight. Taking one claims
 * it for the house and the resident; the villager stays busy until the menu closes.
 */
public final class TreatTradeMenu extends MerchantMenu {
    /**
     * Squared distance, so the limit is 8 blocks; tickSession applies it both from resident to
     * player and from resident to the bell's centre.
     */
    private static final double MAX_DISTANCE_SQR = 64.0;

    private final Player player;
    private final Villager resident;
    private final BlockPos bell;
    private final long night;

    /** Client side: the offers arrive from the server. */
    public TreatTradeMenu(int id, Inventory inventory) {
        // With a null resident, no claim is checked and no session starts, and m_40072_ returns at
        // once.
        this(id, inventory, null, null, 0L, List.of());
    }

    public TreatTradeMenu(int id, Inventory inventory, Villager resident, BlockPos bell, long night,
            List<ItemStack> offers) {
        super(id, inventory);
        this.player = inventory.f_35978_;
        this.resident = resident;
        this.bell = bell;
        this.night = night;

        MerchantOffers list = new MerchantOffers();
        for (ItemStack treat : offers) {
            // Each offer costs an empty stack, allows a single use, and gives no experience and no
            // price multiplier.
            list.add(new MerchantOffer(ItemStack.f_41583_, treat.m_41777_(), 1, 0, 0.0F));
        }
        m_40046_(list);
        if (resident != null) {
            if (player instanceof ServerPlayer server && TreatTradeData.get(server.m_284548_())
                    .hasClaimed(night, server.m_20148_(), bell, resident.m_20148_())) {
                // Marking each offer used shows the whole list out of stock, so a player who
                // already claimed here tonight sees nothing to take.
                list.forEach(MerchantOffer::m_45381_);
            }
            // Started for any non-null resident; the matching end is in m_6877_, so every opened
            // menu must reach close to release the resident.
            ResidentTreatSessions.start(resident.m_20148_());
        }
    }

    @Override
    public MenuType<?> m_6772_() {
        return ModTreatMenus.TREAT_TRADE.get();
    }

    public void sendOffers(ServerPlayer player) {
        // Sends the offers for this menu's container id with merchant level 1, no experience and
        // both flags false.
        player.m_7662_(f_38840_, m_40075_(), 1, 0, false, false);
    }

    /** Taking an offer claims it; every offer is then out of stock for tonight. */
    @Override
    public void m_40072_(int choice) {
        // Claims are decided only on the server; a client copy of the menu does nothing here.
        if (resident == null || !(player instanceof ServerPlayer server)) {
            return;
        }
        ItemStack treat = TreatTradeData.get(server.m_284548_())
                .claim(night, server.m_20148_(), bell, resident.m_20148_(), choice);
        // An empty stack means TreatTradeData refused the claim, and the offers are left as they
        // were.
        if (treat.m_41619_()) {
            return;
        }
        // A treat that does not fit in the inventory is dropped at the player instead.
        if (!server.m_150109_().m_36054_(treat)) {
            server.m_36176_(treat, false);
        }
        // After one successful pick every offer is disabled and the list resent, so the screen
        // shows them all out of stock.
        m_40075_().forEach(MerchantOffer::m_45381_);
        sendOffers(server);
    }

    /** Closes the trade once the resident, the distance or the night no longer allow it. */
    public void tickSession(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        // Any one failing check closes the menu: a missing or dead resident, a resident in another
        // level, more than 8 blocks from the player or from the bell, a different night, or Hallow
        // Night no longer active.
        if (resident == null || !resident.m_6084_() || resident.m_9236_() != level
                || resident.m_20280_(player) > MAX_DISTANCE_SQR
                || resident.m_20238_(Vec3.m_82512_(bell)) > MAX_DISTANCE_SQR
                || TreatTradeData.night(level) != night || !HallowNightManager.isActive(level)) {
            player.m_6915_();
        }
    }

    @Override
    public void m_6877_(Player player) {
        // The super call runs first, and the session is then ended for the same resident whose
        // session the constructor started.
        super.m_6877_(player);
        if (resident != null) {
            ResidentTreatSessions.end(resident.m_20148_());
        }
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.npc.AbstractVillager: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.npc;

import javax.annotation.Nullable;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends AgeableMob {
    private final MerchantOffers offers = new MerchantOffers();
    private Player tradingPlayer;
    private int unhappyCounter;
    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) { super(type, level); }
    public MerchantOffers m_6616_() { return offers; }
    @Nullable public Player m_7962_() { return tradingPlayer; }
    public void m_7189_(@Nullable Player player) { tradingPlayer = player; }
    public boolean m_35306_() { return tradingPlayer != null; }
    // a trade taken: the offer is used once, and Forge's TradeWithVillagerEvent fires for the trading player
    public void m_6996_(net.minecraft.world.item.trading.MerchantOffer offer) {
        // Only the use count changes here; Minecraft also grants trade experience and plays a
        // sound.
        offer.m_45374_();
        if (tradingPlayer != null) net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.TradeWithVillagerEvent(tradingPlayer));
    }
    protected void m_7378_(net.minecraft.nbt.CompoundTag tag) {
        super.m_7378_(tag);
        if (!tag.m_128425_("Offers", 10)) return;
        offers.clear();
        net.minecraft.nbt.ListTag recipes = tag.m_128469_("Offers").m_128437_("Recipes", 10);
        for (int i = 0; i < recipes.size(); i++) offers.add(new net.minecraft.world.item.trading.MerchantOffer(recipes.m_128728_(i)));
    }
    public void m_35319_(int ticks) { unhappyCounter = ticks; }
    public void m_8119_() { super.m_8119_(); if (unhappyCounter > 0) unhappyCounter--; if (tradingPlayer != null && (!tradingPlayer.m_6084_() || tradingPlayer.m_20280_(this) > 256)) m_7189_(null); }
}

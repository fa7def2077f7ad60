// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.npc.Villager: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.npc;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager implements VillagerDataHolder {
    private VillagerData villagerData = new VillagerData(VillagerType.f_35821_, VillagerProfession.f_35585_, 1);
    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }
    @SuppressWarnings("unchecked")
    public Brain<Villager> m_6274_() { return (Brain<Villager>) super.m_6274_(); }
    public VillagerData m_7141_() { return villagerData; }
    public void m_34375_(VillagerData data) { villagerData = data; }
    /**
     * Empty here; Minecraft changes prices for the player's reputation and for Hero of the
     * Village.
     */
    public void m_35540_(Player player) {} // updateSpecialPrices: target of VillagerKarmaPricesMixin
    public void m_7189_(Player player) { // trading stops: the special prices are reset
        if (player == null && m_7962_() != null) m_6616_().forEach(net.minecraft.world.item.trading.MerchantOffer::resetSpecialPriceDiff);
        super.m_7189_(player);
    }
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (!m_6084_() || m_35306_() || m_6162_() || player.m_36341_()) return super.m_6071_(player, hand);
        m_35540_(player);
        if (!m_6616_().isEmpty()) m_7189_(player); // no offers, no trading
        if (!m_6616_().isEmpty() && player instanceof net.minecraft.server.level.ServerPlayer server) // the trading screen
            server.m_5893_(new net.minecraft.world.SimpleMenuProvider((id, inventory, p) -> new net.minecraft.world.inventory.MerchantMenu(id, inventory, this), m_5446_()));
        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }
    protected void m_8024_() {
        // Only moves toward the position held in one memory; Minecraft runs the villager's whole
        // brain here.
        m_6274_().m_21952_(MemoryModuleType.f_26370_).ifPresent(w -> { var p = w.m_26420_().m_7024_(); m_21573_().m_26519_(p.f_82479_, p.f_82480_, p.f_82481_, w.m_26421_()); });
    }
}

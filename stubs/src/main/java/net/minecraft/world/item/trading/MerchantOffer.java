// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.trading.MerchantOffer: holds only what Haunted Hallows uses.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA, result;
    private int uses, specialPriceDiff;
    private final int maxUses;
    public MerchantOffer(ItemStack baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA; this.result = result; this.maxUses = maxUses;
    }
    public ItemStack m_45352_() { return baseCostA; }
    public ItemStack m_45358_() { return baseCostA.m_255036_(Math.max(1, Math.min(baseCostA.m_41613_() + specialPriceDiff, baseCostA.m_41741_()))); }
    public ItemStack m_45368_() { return result; }
    public void m_45353_(int add) { specialPriceDiff += add; }
    public boolean m_45380_() { return uses >= maxUses; }
    public void m_45381_() { uses = maxUses; }
}

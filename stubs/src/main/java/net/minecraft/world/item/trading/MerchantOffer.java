// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.trading.MerchantOffer: holds only what Haunted Hallows uses.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA, result;
    private int uses, specialPriceDiff;
    private final int maxUses;
    /**
     * Ignores xp and priceMultiplier and keeps no demand, so the adjusted cost adds only the
     * special price difference, unlike Minecraft.
     */
    public MerchantOffer(ItemStack baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA; this.result = result; this.maxUses = maxUses;
    }
    public MerchantOffer(net.minecraft.nbt.CompoundTag tag) { // a villager's saved offer: buy, sell, maxUses, uses
        this(ItemStack.m_41712_(tag.m_128469_("buy")), ItemStack.m_41712_(tag.m_128469_("sell")), tag.m_128441_("maxUses") ? tag.m_128451_("maxUses") : 4, 0, 0.0F);
        uses = tag.m_128451_("uses");
    }
    public void m_45374_() { uses++; }
    public ItemStack m_45352_() { return baseCostA; }
    public ItemStack m_45358_() { return baseCostA.m_255036_(Math.max(1, Math.min(baseCostA.m_41613_() + specialPriceDiff, baseCostA.m_41741_()))); }
    public ItemStack m_45368_() { return result; }
    public void m_45353_(int add) { specialPriceDiff += add; }
    public void resetSpecialPriceDiff() { specialPriceDiff = 0; } // host-internal: when the villager stops trading
    public boolean m_45380_() { return uses >= maxUses; }
    public void m_45381_() { uses = maxUses; }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.TieredItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;
    public TieredItem(Tier tier, Item.Properties properties) { super(properties.m_41499_(tier.m_6609_())); this.tier = tier; }
    public Tier m_43314_() { return tier; }
    public boolean m_6832_(ItemStack stack, ItemStack repairCandidate) { return tier.m_6282_().test(repairCandidate); }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.SwordItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    private final float attackDamage;
    /**
     * The attackSpeed argument is ignored; vanilla turns it into an attack-speed modifier.
     */
    public SwordItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) { super(tier, properties); this.attackDamage = attackDamage + tier.m_6631_(); }
    public com.google.common.collect.Multimap<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> m_7167_(net.minecraft.world.entity.EquipmentSlot slot) { return weapon(slot, attackDamage); }
}

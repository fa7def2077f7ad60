// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.SwordItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    public SwordItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) { super(tier, properties); }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.AxeItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) { super(attackDamage, attackSpeed, tier, tag("mineable/axe"), properties); }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.HoeItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

/**
 * Tilling is absent, so using it on a block passes, unlike Minecraft.
 */
public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) { super(attackDamage, attackSpeed, tier, tag("mineable/hoe"), properties); }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.PickaxeItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) { super(attackDamage, attackSpeed, tier, tag("mineable/pickaxe"), properties); }
}

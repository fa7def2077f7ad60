// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ShovelItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

public class ShovelItem extends DiggerItem {
    /**
     * No path flattening on use here, unlike Minecraft.
     */
    public ShovelItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) { super(attackDamage, attackSpeed, tier, tag("mineable/shovel"), properties); }
}

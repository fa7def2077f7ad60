// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.DyeItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

/**
 * Using it on a sheep passes here, unlike Minecraft, which dyes the sheep.
 */
public class DyeItem extends Item {
    private final DyeColor dyeColor;
    public DyeItem(DyeColor dyeColor, Item.Properties properties) { super(properties); this.dyeColor = dyeColor; }
    public DyeColor m_41089_() { return dyeColor; }
}

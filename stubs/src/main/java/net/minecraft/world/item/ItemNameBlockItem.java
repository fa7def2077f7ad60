// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemNameBlockItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class ItemNameBlockItem extends BlockItem {
    public ItemNameBlockItem(Block block, Item.Properties properties) { super(block, properties); }
    public String m_5524_() { return m_41467_(); }
}

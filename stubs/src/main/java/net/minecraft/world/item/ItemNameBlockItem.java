// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemNameBlockItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

public class ItemNameBlockItem extends net.minecraft.world.item.BlockItem {
}

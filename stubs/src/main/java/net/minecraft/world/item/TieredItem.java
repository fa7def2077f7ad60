// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.TieredItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

public class TieredItem extends net.minecraft.world.item.Item {
}

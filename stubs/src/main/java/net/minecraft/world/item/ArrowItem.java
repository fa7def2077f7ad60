// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ArrowItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

public class ArrowItem extends net.minecraft.world.item.Item {
}

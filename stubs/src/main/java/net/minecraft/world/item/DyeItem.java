// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.DyeItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

public class DyeItem extends net.minecraft.world.item.Item {
}

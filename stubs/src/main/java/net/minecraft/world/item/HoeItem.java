// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.HoeItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

public class HoeItem extends net.minecraft.world.item.DiggerItem {
}

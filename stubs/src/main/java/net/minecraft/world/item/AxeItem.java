// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.AxeItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

public class AxeItem extends net.minecraft.world.item.DiggerItem {
}

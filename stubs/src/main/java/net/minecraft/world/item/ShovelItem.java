// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ShovelItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

public class ShovelItem extends net.minecraft.world.item.DiggerItem {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ShieldItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

public class ShieldItem extends net.minecraft.world.item.Item implements net.minecraft.world.item.Equipable {
}

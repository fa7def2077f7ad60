// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.enchantment.Enchantment: holds only what Haunted Hallows uses.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.alchemy.Potions: holds only what Haunted Hallows uses.
package net.minecraft.world.item.alchemy;

public class Potions {
}

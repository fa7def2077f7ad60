// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.Ingredient: holds only what Haunted Hallows uses.
package net.minecraft.world.item.crafting;

public final class Ingredient {
}

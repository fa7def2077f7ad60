// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.CustomRecipe: holds only what Haunted Hallows uses.
package net.minecraft.world.item.crafting;

public abstract class CustomRecipe implements net.minecraft.world.item.crafting.CraftingRecipe {
}

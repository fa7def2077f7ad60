// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.ShapedRecipe: holds only what Haunted Hallows uses.
package net.minecraft.world.item.crafting;

public class ShapedRecipe implements net.minecraft.world.item.crafting.CraftingRecipe {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer: holds only what Haunted Hallows uses.
package net.minecraft.world.item.crafting;

public class SimpleCraftingRecipeSerializer<T extends net.minecraft.world.item.crafting.CraftingRecipe> implements net.minecraft.world.item.crafting.RecipeSerializer<T> {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.CraftingRecipe: holds only what Haunted Hallows uses.
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends net.minecraft.world.item.crafting.Recipe<net.minecraft.world.inventory.CraftingContainer> {
}

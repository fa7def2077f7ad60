// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.CraftingRecipe: holds only what Haunted Hallows uses.
package net.minecraft.world.item.crafting;

import net.minecraft.world.inventory.CraftingContainer;

public interface CraftingRecipe extends Recipe<CraftingContainer> {
}

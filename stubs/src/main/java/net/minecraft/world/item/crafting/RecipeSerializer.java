// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.RecipeSerializer: holds only what Haunted Hallows uses.
package net.minecraft.world.item.crafting;

public interface RecipeSerializer<T extends net.minecraft.world.item.crafting.Recipe<?>> {
}

// Stand-in for Forge's net.minecraftforge.common.crafting.IShapedRecipe: holds only what Haunted Hallows uses.
package net.minecraftforge.common.crafting;

public interface IShapedRecipe<T extends net.minecraft.world.Container> extends net.minecraft.world.item.crafting.Recipe<T> {
    int getRecipeWidth();
    int getRecipeHeight();
}

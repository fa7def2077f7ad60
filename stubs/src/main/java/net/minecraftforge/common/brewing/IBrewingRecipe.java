// Stand-in for Forge's net.minecraftforge.common.brewing.IBrewingRecipe: holds only what Haunted Hallows uses.
package net.minecraftforge.common.brewing;

import net.minecraft.world.item.ItemStack;

public interface IBrewingRecipe {
    boolean isInput(ItemStack input);
    boolean isIngredient(ItemStack ingredient);
    ItemStack getOutput(ItemStack input, ItemStack ingredient);
}

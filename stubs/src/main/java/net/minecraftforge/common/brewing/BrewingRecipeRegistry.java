// Stand-in for Forge's net.minecraftforge.common.brewing.BrewingRecipeRegistry: holds only what Haunted Hallows uses.
package net.minecraftforge.common.brewing;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class BrewingRecipeRegistry {
    private static final List<IBrewingRecipe> RECIPES = new ArrayList<>();
    public static void addRecipe(IBrewingRecipe recipe) { RECIPES.add(recipe); }
    public static ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        if (input.m_41619_() || ingredient.m_41619_()) return ItemStack.f_41583_;
        for (IBrewingRecipe r : RECIPES) {
            ItemStack out = r.getOutput(input, ingredient);
            if (!out.m_41619_()) return out;
        }
        return ItemStack.f_41583_;
    }
    public static boolean hasOutput(ItemStack input, ItemStack ingredient) { return !getOutput(input, ingredient).m_41619_(); }
}

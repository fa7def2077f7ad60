// Stand-in for Forge's net.minecraftforge.common.brewing.BrewingRecipeRegistry: holds only what Haunted Hallows uses.
package net.minecraftforge.common.brewing;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;

public class BrewingRecipeRegistry {
    private static final List<IBrewingRecipe> RECIPES = new ArrayList<>(List.of(new IBrewingRecipe() { // Forge's VanillaBrewingRecipe, with the one mix a job needs: water + nether wart = awkward
        public boolean isInput(ItemStack input) { return input.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(input) == Potions.f_43599_; }
        public boolean isIngredient(ItemStack ingredient) { return ingredient.m_150930_(Items.NETHER_WART); }
        public ItemStack getOutput(ItemStack input, ItemStack ingredient) { return isInput(input) && isIngredient(ingredient) ? PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43602_) : ItemStack.f_41583_; }
    }));
    public static void addRecipe(IBrewingRecipe recipe) { RECIPES.add(recipe); }
    public static ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        // A stack of several inputs still passes here, whereas Forge returns EMPTY unless the
        // input stack holds exactly one item.
        if (input.m_41619_() || ingredient.m_41619_()) return ItemStack.f_41583_;
        for (IBrewingRecipe r : RECIPES) {
            ItemStack out = r.getOutput(input, ingredient);
            if (!out.m_41619_()) return out;
        }
        return ItemStack.f_41583_;
    }
    public static boolean hasOutput(ItemStack input, ItemStack ingredient) { return !getOutput(input, ingredient).m_41619_(); }
}

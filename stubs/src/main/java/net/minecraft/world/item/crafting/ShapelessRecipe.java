// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.ShapelessRecipe: holds only what Haunted Hallows uses.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final ItemStack result;
    private final NonNullList<Ingredient> ingredients;
    public ShapelessRecipe(ResourceLocation id, ItemStack result, NonNullList<Ingredient> ingredients) { this.id = id; this.result = result; this.ingredients = ingredients; }
    public ResourceLocation m_6423_() { return id; }
    public RecipeSerializer<?> m_7707_() { return RecipeSerializer.f_44077_; }
    public ItemStack m_8043_(RegistryAccess registryAccess) { return result; }
    public NonNullList<Ingredient> m_7527_() { return ingredients; }
    public boolean m_8004_(int width, int height) { return width * height >= ingredients.size(); }
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess registryAccess) { return result.m_41777_(); }
    public boolean m_5818_(CraftingContainer container, Level level) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) if (!container.m_8020_(i).m_41619_()) stacks.add(container.m_8020_(i));
        return stacks.size() == ingredients.size() && match(stacks, new boolean[ingredients.size()], 0);
    }
    private boolean match(List<ItemStack> stacks, boolean[] used, int index) {
        if (index == stacks.size()) return true;
        for (int i = 0; i < used.length; i++) {
            if (used[i] || !ingredients.get(i).test(stacks.get(index))) continue;
            used[i] = true;
            if (match(stacks, used, index + 1)) return true;
            used[i] = false;
        }
        return false;
    }
    public static class Serializer implements RecipeSerializer<ShapelessRecipe> {
        public ShapelessRecipe m_6729_(ResourceLocation id, JsonObject json) {
            NonNullList<Ingredient> ingredients = NonNullList.m_122779_();
            // Unlike Minecraft, which drops empty ingredients and throws on none or too many,
            // every element is kept here without a count check, and group and category are not
            // read.
            for (JsonElement element : json.getAsJsonArray("ingredients")) ingredients.add(Ingredient.m_43917_(element));
            return new ShapelessRecipe(id, ShapedRecipe.Serializer.result(json), ingredients);
        }
    }
}

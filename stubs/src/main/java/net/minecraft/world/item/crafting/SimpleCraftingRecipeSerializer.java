// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer: holds only what Haunted Hallows uses.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import java.util.Locale;
import net.minecraft.resources.ResourceLocation;

public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
    private final Factory<T> constructor;
    public SimpleCraftingRecipeSerializer(Factory<T> constructor) { this.constructor = constructor; }
    public T m_6729_(ResourceLocation id, JsonObject json) {
        String category = json.has("category") ? json.get("category").getAsString() : "misc";
        // An unknown category throws here, where Minecraft falls back to MISC.
        return constructor.m_247223_(id, CraftingBookCategory.valueOf(category.toUpperCase(Locale.ROOT)));
    }
    @FunctionalInterface
    public interface Factory<T extends CraftingRecipe> {
        T m_247223_(ResourceLocation id, CraftingBookCategory category);
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.ShapedRecipe: holds only what Haunted Hallows uses.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final int width, height;
    private final NonNullList<Ingredient> recipeItems;
    private final ItemStack result;
    public ShapedRecipe(ResourceLocation id, String group, CraftingBookCategory category, int width, int height, NonNullList<Ingredient> recipeItems, ItemStack result) {
        this.id = id; this.width = width; this.height = height; this.recipeItems = recipeItems; this.result = result;
    }
    public ResourceLocation m_6423_() { return id; }
    public RecipeSerializer<?> m_7707_() { return RecipeSerializer.f_44076_; }
    public ItemStack m_8043_(RegistryAccess registryAccess) { return result; }
    public NonNullList<Ingredient> m_7527_() { return recipeItems; }
    public boolean m_8004_(int w, int h) { return w >= width && h >= height; }
    public int m_44220_() { return width; }
    public boolean m_5818_(CraftingContainer container, Level level) {
        for (int x = 0; x <= container.m_39347_() - width; x++)
            for (int y = 0; y <= container.m_39346_() - height; y++)
                if (matches(container, x, y, true) || matches(container, x, y, false)) return true;
        return false;
    }
    private boolean matches(CraftingContainer container, int ox, int oy, boolean mirrored) {
        for (int x = 0; x < container.m_39347_(); x++)
            for (int y = 0; y < container.m_39346_(); y++) {
                int rx = x - ox, ry = y - oy;
                Ingredient ingredient = rx >= 0 && ry >= 0 && rx < width && ry < height ? recipeItems.get((mirrored ? width - rx - 1 : rx) + ry * width) : Ingredient.f_43901_;
                if (!ingredient.test(container.m_8020_(x + y * container.m_39347_()))) return false;
            }
        return true;
    }
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess registryAccess) { return result.m_41777_(); }
    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
            JsonArray pattern = json.getAsJsonArray("pattern");
            JsonObject key = json.getAsJsonObject("key");
            // Width comes from the first row and blank outer rows and columns are kept; vanilla
            // trims them, requires equal rows of at most three, and rejects a symbol missing from
            // the key.
            int height = pattern.size(), width = pattern.get(0).getAsString().length();
            NonNullList<Ingredient> items = NonNullList.m_122780_(width * height, Ingredient.f_43901_);
            for (int y = 0; y < height; y++) {
                String row = pattern.get(y).getAsString();
                for (int x = 0; x < row.length(); x++) {
                    String symbol = row.substring(x, x + 1);
                    if (!symbol.equals(" ")) items.set(x + y * width, Ingredient.m_43917_(key.get(symbol)));
                }
            }
            // Group and category from the file are dropped here; vanilla reads both.
            return new ShapedRecipe(id, "", CraftingBookCategory.MISC, width, height, items, result(json));
        }
        static ItemStack result(JsonObject json) {
            JsonObject out = json.getAsJsonObject("result");
            return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(out.get("item").getAsString())), out.has("count") ? out.get("count").getAsInt() : 1);
        }
    }
}

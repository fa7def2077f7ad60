// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.RecipeManager: holds only what Haunted Hallows uses.
package net.minecraft.world.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
    private Map<ResourceLocation, Recipe<?>> byName;
    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) { return Optional.ofNullable(recipes().get(id)); }
    public void add(Recipe<?> recipe) { recipes().put(recipe.m_6423_(), recipe); }
    public Optional<CraftingRecipe> getRecipeFor(net.minecraft.world.inventory.CraftingContainer grid, net.minecraft.world.level.Level level) {
        return recipes().values().stream().filter(r -> r instanceof CraftingRecipe c && c.m_5818_(grid, level)).map(r -> (CraftingRecipe) r).findFirst();
    }
    /**
     * Loads lazily on first use instead of on a data-pack reload, and a recipe with no registered
     * serializer is skipped without the error vanilla logs.
     */
    private synchronized Map<ResourceLocation, Recipe<?>> recipes() {
        if (byName == null) {
            byName = new LinkedHashMap<>();
            RecipeSerializer.f_44076_.getClass(); // registers the vanilla serializers
            RegistryDataLoader.files("recipes").forEach((id, json) -> { // every data/<namespace>/recipes/<path>.json
                RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.m_7745_(new ResourceLocation(json.get("type").getAsString()));
                if (serializer != null) byName.put(id, serializer.m_6729_(id, json));
            });
        }
        return byName;
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.RecipeSerializer: holds only what Haunted Hallows uses.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only the two crafting serializers exist, so RecipeManager skips recipes of any other type.
 */
public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<ShapedRecipe> f_44076_ = Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, new ResourceLocation("crafting_shaped"), new ShapedRecipe.Serializer());
    RecipeSerializer<ShapelessRecipe> f_44077_ = Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, new ResourceLocation("crafting_shapeless"), new ShapelessRecipe.Serializer());
    T m_6729_(ResourceLocation id, JsonObject json);
}

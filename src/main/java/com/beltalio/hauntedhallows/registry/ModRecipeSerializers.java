/*
 * Registers three crafting recipe serializers under the hauntedhallows namespace in one deferred
 * register, which reaches the game only after register(IEventBus) attaches it to the mod event
 * bus. Each serializer wraps a recipe class's constructor in a SimpleCraftingRecipeSerializer.
 */
package com.beltalio.hauntedhallows.registry;

import com.beltalio.hauntedhallows.recipe.ColouredCoffinRecipe;
import com.beltalio.hauntedhallows.recipe.LightCarvedPumpkinRecipe;
import com.beltalio.hauntedhallows.recipe.MobCosplayRecipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModRecipeSerializers {
    /**
     * All serializer entries below are queued on this register when the class loads, and none is
     * created until the register is attached to the bus.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "hauntedhallows");

    /**
     * The registry name becomes hauntedhallows:coloured_coffin, the id that recipe JSON refers to,
     * and the lambda defers building the serializer until registration.
     */
    public static final RegistryObject<RecipeSerializer<ColouredCoffinRecipe>> COLOURED_COFFIN =
            RECIPE_SERIALIZERS.register("coloured_coffin",
                    () -> new SimpleCraftingRecipeSerializer<>(ColouredCoffinRecipe::new));

    public static final RegistryObject<RecipeSerializer<MobCosplayRecipe>> MOB_COSPLAY =
            RECIPE_SERIALIZERS.register("mob_cosplay",
                    () -> new SimpleCraftingRecipeSerializer<>(MobCosplayRecipe::new));

    public static final RegistryObject<RecipeSerializer<LightCarvedPumpkinRecipe>> LIGHT_CARVED_PUMPKIN =
            RECIPE_SERIALIZERS.register("light_carved_pumpkin",
                    () -> new SimpleCraftingRecipeSerializer<>(LightCarvedPumpkinRecipe::new));

    private ModRecipeSerializers() {}

    /**
     * Call this once during mod construction; until then none of the RegistryObject fields can
     * resolve.
     */
    public static void register(IEventBus modEventBus) {
        RECIPE_SERIALIZERS.register(modEventBus);
    }
}

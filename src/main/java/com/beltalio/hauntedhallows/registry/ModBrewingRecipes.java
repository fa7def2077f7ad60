/*
 * Registers the holy water brewing recipe and then runs HolyWaterPotionSetup during common setup.
 * Both calls are queued with enqueueWork, so they run on the main thread in that order.
 */
package com.beltalio.hauntedhallows.registry;

import com.beltalio.hauntedhallows.recipe.HolyWaterBrewingRecipe;

import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

public final class ModBrewingRecipes {
    private ModBrewingRecipes() {
    }

    public static void register(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            BrewingRecipeRegistry.addRecipe(new HolyWaterBrewingRecipe());
            HolyWaterPotionSetup.register();
        });
    }
}

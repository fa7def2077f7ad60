/*
 * Brewing steps that turn a holy water bottle into its splash form, and the splash form into its
 * lingering form, each with its own ingredient. isInput and isIngredient accept both items and
 * both ingredients, while getOutput returns empty for the cross pairs, such as a bottle with the
 * lingering ingredient.
 */
package com.beltalio.hauntedhallows.recipe;

import com.beltalio.hauntedhallows.registry.ModItems;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.brewing.IBrewingRecipe;

public final class HolyWaterThrowingRecipe implements IBrewingRecipe {
    @Override
    public boolean isInput(ItemStack input) {
        return input.m_150930_(ModItems.HOLY_WATER_BOTTLE.get()) || input.m_150930_(ModItems.HOLY_WATER_SPLASH.get());
    }

    @Override
    public boolean isIngredient(ItemStack ingredient) {
        return ingredient.m_150930_(Items.f_42403_) || ingredient.m_150930_(Items.f_42735_);
    }

    @Override
    public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        // Outputs are fresh default stacks, so any tag on the input is not carried over, such as
        // the custom colour set by HolyWaterBrewingRecipe.
        if (input.m_150930_(ModItems.HOLY_WATER_BOTTLE.get()) && ingredient.m_150930_(Items.f_42403_)) {
            return ModItems.HOLY_WATER_SPLASH.get().m_7968_();
        }
        if (input.m_150930_(ModItems.HOLY_WATER_SPLASH.get()) && ingredient.m_150930_(Items.f_42735_)) {
            return ModItems.HOLY_WATER_LINGERING.get().m_7968_();
        }
        return ItemStack.f_41583_;
    }
}

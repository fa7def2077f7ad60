/*
 * Adds two chained brewing conversions during common setup: one vanilla potion becomes another
 * with a vanilla ingredient, and that result becomes the custom bad-luck potion with a second
 * ingredient. PotionConversionRecipe accepts any of three bottle items holding exactly the input
 * potion. Its output keeps the input's bottle item.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.registry.ModPotions;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.common.brewing.IBrewingRecipe;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class LuckBrewingEvents {
    private LuckBrewingEvents() {
    }

    @SubscribeEvent
    public static void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers registration to the main thread after the parallel setup phase.
        event.enqueueWork(() -> {
            BrewingRecipeRegistry.addRecipe(
                    new PotionConversionRecipe(Potions.f_43602_, Items.f_42616_, Potions.f_43595_));
            // The output potion of the first recipe is the input potion of this one, forming a
            // two-step chain.
            BrewingRecipeRegistry.addRecipe(
                    new PotionConversionRecipe(Potions.f_43595_, Items.f_42592_, ModPotions.BAD_LUCK.get()));
        });
    }

    private static final class PotionConversionRecipe implements IBrewingRecipe {
        private final Potion inputPotion;
        private final Item ingredient;
        private final Potion outputPotion;

        private PotionConversionRecipe(Potion inputPotion, Item ingredient, Potion outputPotion) {
            this.inputPotion = inputPotion;
            this.ingredient = ingredient;
            this.outputPotion = outputPotion;
        }

        @Override
        public boolean isInput(ItemStack stack) {
            boolean potion_bottle = stack.m_150930_(Items.f_42589_) || stack.m_150930_(Items.f_42736_)
                    || stack.m_150930_(Items.f_42739_);
            // The potion is matched by identity, so only that exact registered potion qualifies.
            return potion_bottle && PotionUtils.m_43579_(stack) == inputPotion;
        }

        @Override
        public boolean isIngredient(ItemStack stack) {
            return stack.m_150930_(ingredient);
        }

        @Override
        public ItemStack getOutput(ItemStack input, ItemStack catalyst) {
            if (!isInput(input) || !isIngredient(catalyst)) {
                // Returning the empty stack tells the brewing stand that this recipe produces
                // nothing for the pair.
                return ItemStack.f_41583_;
            }

            // Copying the input keeps its bottle item, so a splash bottle stays splash; the count
            // is then forced to 1 before the potion is replaced.
            ItemStack result = input.m_41777_();
            result.m_41764_(1);
            return PotionUtils.m_43549_(result, outputPotion);
        }
    }
}

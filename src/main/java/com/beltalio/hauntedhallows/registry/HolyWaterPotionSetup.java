package com.beltalio.hauntedhallows.registry;

import com.beltalio.hauntedhallows.item.HolyWaterPotionItem;
import com.beltalio.hauntedhallows.recipe.HolyWaterThrowingRecipe;

import net.minecraft.core.Position;
import net.minecraft.core.dispenser.AbstractProjectileDispenseBehavior;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;

/**
 * Brewing and dispenser registration for the holy water chain.
 */
public final class HolyWaterPotionSetup {

    private HolyWaterPotionSetup() {
    }

    /**
     * Registers the throwable holy water brewing recipe and the dispenser
     * behaviour of the splash and lingering variants.
     */
    public static void register() {
        // The calls below use .get() on registry objects, so this must run after the items are
        // registered. RegistryObject.get() fails before that.
        BrewingRecipeRegistry.addRecipe(new HolyWaterThrowingRecipe());

        // Both variants share one behaviour. The payload is read from each dispensed stack, not
        // fixed per item.
        registerDispenser(ModItems.HOLY_WATER_SPLASH.get());
        registerDispenser(ModItems.HOLY_WATER_LINGERING.get());
    }

    /**
     * Dispenses the item as a thrown potion that carries the stack's holy
     * water payload.
     */
    private static void registerDispenser(Item item) {
        DispenserBlock.m_52672_(item, new AbstractProjectileDispenseBehavior() {
            @Override
            protected Projectile m_6895_(Level level, Position position, ItemStack stack) {
                // The potion is spawned at the dispense position. The base class then launches it
                // with the power and spread set below.
                ThrownPotion potion = new ThrownPotion(level, position.m_7096_(), position.m_7098_(), position.m_7094_());
                // The stack's own payload goes onto the potion, so each throw carries whatever
                // that particular stack holds.
                potion.m_37446_(HolyWaterPotionItem.payload(stack));
                return potion;
            }

            @Override
            protected float m_7104_() {
                // A quarter more power than the default projectile dispense.
                return super.m_7104_() * 1.25F;
            }

            @Override
            protected float m_7101_() {
                // Half the default spread.
                return super.m_7101_() * 0.5F;
            }
        });
    }
}

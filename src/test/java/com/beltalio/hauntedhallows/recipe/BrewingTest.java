/*
 * Checks the brewing recipes through Forge's BrewingRecipeRegistry.getOutput, which returns an
 * empty stack when no recipe matches; the tests detect that with m_41619_. Holy water is reached
 * in stages, each recorded in the "HauntedHallowsHolyWaterInfusion" tag. There are three routes:
 * golden apple, then glowstone, then garlic; garlic, then vampire blood; and vampire blood, then
 * garlic. The tests also check that stages out of order or ordinary blood brew nothing, that holy
 * water turns splash and then lingering, and that luck and bad luck potions brew, including a
 * splash form.
 */
package com.beltalio.hauntedhallows.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.item.BloodType;
import com.beltalio.hauntedhallows.item.BloodVialItem;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.registry.ModPotions;
import java.nio.file.Path;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The brewing recipes as the loader registered them (FMLCommonSetupEvent), read through Forge's registry. */
class BrewingTest {
    @TempDir
    Path world;

    /**
     * The base bottle: Items.f_42589_ carrying Potions.f_43599_, which every route below starts
     * from.
     */
    static ItemStack water() {
        return PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43599_);
    }

    static ItemStack brew(ItemStack input, Item ingredient) {
        return brew(input, new ItemStack(ingredient));
    }

    static ItemStack brew(ItemStack input, ItemStack ingredient) {
        return BrewingRecipeRegistry.getOutput(input, ingredient);
    }

    static ItemStack vampireBlood() {
        // A blood vial from EntityType.f_20532_ marked as BloodType.VAMPIRE, the blood the routes
        // need.
        return BloodVialItem.createFrom(EntityType.f_20532_, BloodType.VAMPIRE);
    }

    @Test
    void holyWaterIsBrewedByEachOfItsThreeWays() {
        Main game = Main.start(world);
        ItemStack golden = brew(water(), Items.f_42436_);
        assertEquals("golden_apple", golden.m_41783_().m_128461_("HauntedHallowsHolyWaterInfusion"));
        // The golden-apple stage keeps Potions.f_43602_ as its potion while the tag records the
        // stage.
        assertEquals(Potions.f_43602_, PotionUtils.m_43579_(golden));
        ItemStack radiant = brew(golden, Items.f_42525_);
        assertEquals("golden_apple_glowstone", radiant.m_41783_().m_128461_("HauntedHallowsHolyWaterInfusion"));
        ItemStack holy = brew(radiant, ModItems.GARLIC.get());
        assertTrue(holy.m_150930_(ModItems.HOLY_WATER_BOTTLE.get()));
        // The final bottle carries CustomPotionColor equal to HOLY_WATER_COLOUR.
        assertEquals(HolyWaterBrewingRecipe.HOLY_WATER_COLOUR, holy.m_41783_().m_128451_("CustomPotionColor"));

        ItemStack garlicky = brew(water(), ModItems.GARLIC.get());
        assertEquals("garlic", garlicky.m_41783_().m_128461_("HauntedHallowsHolyWaterInfusion"));
        // Garlic and vampire blood reach holy water in either order, with no glowstone stage.
        assertTrue(brew(garlicky, vampireBlood()).m_150930_(ModItems.HOLY_WATER_BOTTLE.get()));
        ItemStack bloody = brew(water(), vampireBlood());
        assertEquals("vampire_blood", bloody.m_41783_().m_128461_("HauntedHallowsHolyWaterInfusion"));
        assertTrue(brew(bloody, ModItems.GARLIC.get()).m_150930_(ModItems.HOLY_WATER_BOTTLE.get()));
        game.stop();
    }

    @Test
    void stagesOutOfOrderAndOrdinaryBloodBrewNothing() {
        Main game = Main.start(world);
        ItemStack golden = brew(water(), Items.f_42436_);
        // Skipping glowstone makes garlic brew nothing. Glowstone alone on water does nothing
        // either.
        assertTrue(brew(golden, ModItems.GARLIC.get()).m_41619_());
        assertTrue(brew(water(), Items.f_42525_).m_41619_());
        // A humanoid vial is not vampire blood and is refused.
        assertTrue(brew(water(), BloodVialItem.createFrom(EntityType.f_20492_, BloodType.HUMANOID)).m_41619_());
        ItemStack garlicky = brew(water(), ModItems.GARLIC.get());
        // Garlic twice does not count as garlic followed by blood.
        assertTrue(brew(garlicky, ModItems.GARLIC.get()).m_41619_());
        // A bare Items.f_42590_ is not a valid base, even with garlic.
        assertTrue(brew(new ItemStack(Items.f_42590_), ModItems.GARLIC.get()).m_41619_());
        game.stop();
    }

    @Test
    void holyWaterIsMadeThrowableAndLuckAndBadLuckAreBrewed() {
        Main game = Main.start(world);
        ItemStack splash = brew(new ItemStack(ModItems.HOLY_WATER_BOTTLE.get()), Items.f_42403_);
        assertTrue(splash.m_150930_(ModItems.HOLY_WATER_SPLASH.get()));
        assertTrue(brew(splash, Items.f_42735_).m_150930_(ModItems.HOLY_WATER_LINGERING.get()));
        // Items.f_42735_ acts only on the splash form, so the lingering form needs the splash step
        // first.
        assertTrue(brew(new ItemStack(ModItems.HOLY_WATER_BOTTLE.get()), Items.f_42735_).m_41619_());

        ItemStack awkward = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43602_);
        // Brewing Items.f_42616_ into the `awkward` stack gives Potions.f_43595_. Items.f_42592_
        // then turns that into BAD_LUCK.
        ItemStack luck = brew(awkward, Items.f_42616_);
        assertEquals(Potions.f_43595_, PotionUtils.m_43579_(luck));
        assertEquals(ModPotions.BAD_LUCK.get(), PotionUtils.m_43579_(brew(luck, Items.f_42592_)));
        ItemStack splashLuck = PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43595_);
        ItemStack splashBadLuck = brew(splashLuck, Items.f_42592_);
        // The same bad luck step keeps the splash item type, changing only the potion.
        assertTrue(splashBadLuck.m_150930_(Items.f_42736_));
        assertEquals(ModPotions.BAD_LUCK.get(), PotionUtils.m_43579_(splashBadLuck));
        game.stop();
    }
}

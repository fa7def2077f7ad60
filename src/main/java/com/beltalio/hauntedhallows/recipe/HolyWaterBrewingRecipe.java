/*
 * Brewing steps that turn water into holy water through tagged intermediate bottles. Each
 * intermediate is a potion bottle whose NBT holds a stage string under INFUSION_TAG, plus a custom
 * colour and name. getOutput reads the stage and the ingredient to choose the next step. The paths
 * are plain water with garlic then vampire blood, or with blood then garlic, or plain water with
 * the golden-stage ingredient, then the radiant-stage ingredient, then garlic; each ends in a holy
 * water bottle.
 */
package com.beltalio.hauntedhallows.recipe;

import com.beltalio.hauntedhallows.item.BloodType;
import com.beltalio.hauntedhallows.item.BloodVialItem;
import com.beltalio.hauntedhallows.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.brewing.IBrewingRecipe;

public final class HolyWaterBrewingRecipe implements IBrewingRecipe {
    /**
     * The NBT key that holds the stage name; its presence marks a bottle as infused rather than
     * plain.
     */
    private static final String INFUSION_TAG = "HauntedHallowsHolyWaterInfusion";
    /**
     * These stage values are stored in item NBT, so changing their spelling makes existing
     * intermediate bottles stop matching any step.
     */
    private static final String GARLIC = "garlic";
    private static final String BLOOD = "vampire_blood";
    private static final String GOLDEN = "golden_apple";
    private static final String RADIANT = "golden_apple_glowstone";
    public static final int HOLY_WATER_COLOUR = 0x95C8DE;
    @Override
    public boolean isInput(ItemStack input) {
        // Accepts any plain or infused water. A stage with no further step for the given
        // ingredient is rejected later, when getOutput returns empty.
        return isPlainWater(input) || isInfusedWater(input);
    }
    @Override
    public boolean isIngredient(ItemStack ingredient) {
        return ingredient.m_150930_(ModItems.GARLIC.get())
            || ingredient.m_150930_(Items.f_42436_)
            || ingredient.m_150930_(Items.f_42525_)
            || isVampireBlood(ingredient);
    }
    @Override
    public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        // This guard repeats the isInput and isIngredient checks so that a direct call with
        // anything else returns empty.
        if (!isInput(input) || !isIngredient(ingredient)) {
            return ItemStack.f_41583_;
        }
        String infusion = getInfusion(input);
        boolean garlic = ingredient.m_150930_(ModItems.GARLIC.get());
        boolean blood = isVampireBlood(ingredient);
        if (isPlainWater(input)) {
            // This is checked first, so this ingredient on plain water always gives the golden
            // stage, the only first step marked blessed.
            if (ingredient.m_150930_(Items.f_42436_)) {
                return infused(GOLDEN, 0xE9C76A, "item.hauntedhallows.golden_infused_water", true);
            }
            if (garlic) {
                return infused(GARLIC, 0xD8D09A, "item.hauntedhallows.garlic_infused_water", false);
            }
            if (blood) {
                return infused(BLOOD, BloodType.VAMPIRE.getDefaultColour(), "item.hauntedhallows.vampire_infused_water", false);
            }
        }
        // Worked path: plain water plus the golden-stage ingredient gives GOLDEN, GOLDEN plus this
        // ingredient gives RADIANT, and RADIANT plus garlic gives holy water.
        if (GOLDEN.equals(infusion) && ingredient.m_150930_(Items.f_42525_)) {
            return infused(RADIANT, 0xEDE7AE, "item.hauntedhallows.radiant_infused_water", true);
        }
        if (RADIANT.equals(infusion) && garlic) {
            return holyWater();
        }
        // Garlic and blood can be added in either order. A GARLIC bottle given garlic again, or a
        // BLOOD bottle given blood again, falls through to empty.
        if ((GARLIC.equals(infusion) && blood) || (BLOOD.equals(infusion) && garlic)) {
            return holyWater();
        }
        return ItemStack.f_41583_;
    }
    private static boolean isPlainWater(ItemStack stack) {
        // Excludes tagged bottles, so an infused bottle that carries the water potion is never
        // treated as a fresh start.
        return stack.m_150930_(Items.f_42589_)
            && PotionUtils.m_43579_(stack) == Potions.f_43599_
            && !isInfusedWater(stack);
    }
    public static boolean isInfusedWater(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return stack.m_150930_(Items.f_42589_)
            && tag != null
            && tag.m_128425_(INFUSION_TAG, 8);
    }
    private static String getInfusion(ItemStack stack) {
        // An untagged stack gives "", which matches none of the stage names.
        return stack.m_41782_() ? stack.m_41783_().m_128461_(INFUSION_TAG) : "";
    }
    private static boolean isVampireBlood(ItemStack stack) {
        return stack.m_150930_(ModItems.BLOOD_VIAL.get())
            && BloodVialItem.getBloodType(stack) == BloodType.VAMPIRE;
    }
    private static ItemStack infused(String stage, int colour, String translationKey, boolean blessed) {
        // The blessed flag picks which of the two potions goes on the bottle; the stage, colour
        // and name are then added to the stack's tag.
        ItemStack result = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), blessed
            ? Potions.f_43602_ : Potions.f_43599_);
        result.m_41784_().m_128359_(INFUSION_TAG, stage);
        result.m_41784_().m_128405_("CustomPotionColor", colour);
        result.m_41714_(Component.m_237115_(translationKey));
        return result;
    }
    private static ItemStack holyWater() {
        ItemStack result = new ItemStack(ModItems.HOLY_WATER_BOTTLE.get());
        // Holy water uses the same CustomPotionColor key as the infused bottles.
        result.m_41784_().m_128405_("CustomPotionColor", HOLY_WATER_COLOUR);
        return result;
    }
}

/*
 * Matches a 3x2 coffin shape anywhere in a crafting grid and outputs a coffin dyed the colour of
 * its wool. findColour does the matching and is shared by the match check and the result builder,
 * so the two cannot disagree. The width, height and ingredient list expose the same shape as a
 * shaped recipe.
 */
package com.beltalio.hauntedhallows.recipe;

import com.beltalio.hauntedhallows.block.CoffinBlock;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.registry.ModRecipeSerializers;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.crafting.IShapedRecipe;

/**
 * Shaped 3x2 recipe:
 *   [W] [W] [W]      W = any one of the 16 wool colours
 *   [P] [G] [P]      P = any plank, G = gummy vampire teeth
 * Output: same wool colour as the top row.
 */
public final class ColouredCoffinRecipe extends CustomRecipe implements IShapedRecipe<CraftingContainer> {

    public ColouredCoffinRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    @Override
    public boolean m_5598_() {
        return false;
    }

    /**
     * Together with getRecipeHeight, this reports a pattern 3 wide and 2 high, the same size that
     * findColour looks for.
     */
    @Override
    public int getRecipeWidth() {
        return 3;
    }

    @Override
    public int getRecipeHeight() {
        return 2;
    }

    /**
     * One wool ingredient fills all three top slots, so each slot accepts every colour. The
     * ingredient list cannot express that the three colours must match; only findColour enforces
     * that.
     */
    @Override
    public NonNullList<Ingredient> m_7527_() {
        Ingredient wool = Ingredient.m_43929_(
                Items.f_41870_, Items.f_41871_, Items.f_41872_, Items.f_41873_,
                Items.f_41874_, Items.f_41875_, Items.f_41876_, Items.f_41877_,
                Items.f_41878_, Items.f_41932_, Items.f_41933_, Items.f_41934_,
                Items.f_41935_, Items.f_41936_, Items.f_41937_, Items.f_41938_);

        // The six ingredients after the first argument are in row order: the top row left to
        // right, then the bottom row, matching the 3x2 size.
        return NonNullList.m_122783_(
                Ingredient.f_43901_,
                wool, wool, wool,
                Ingredient.m_204132_(ItemTags.f_13168_),
                Ingredient.m_43929_(ModItems.GUMMY_VAMPIRE_TEETH.get()),
                Ingredient.m_204132_(ItemTags.f_13168_));
    }

    /**
     * Uses the same scan as the result, so a grid that matches always yields a coloured coffin.
     */
    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        return findColour(container) != null;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess registryAccess) {
        DyeColor colour = findColour(container);
        // Returns empty when there is no match, which covers callers that ask for a result without
        // checking the match first.
        if (colour == null) {
            return ItemStack.f_41583_;
        }
        return CoffinBlock.createColouredStack(colour);
    }

    /**
     * A 2x2 grid is too small for the 3x2 shape and is rejected here.
     */
    @Override
    public boolean m_8004_(int width, int height) {
        return width >= 3 && height >= 2;
    }

    /**
     * With no grid to read, this returns a fixed red coffin; the real output follows the wool
     * colour through findColour.
     */
    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return CoffinBlock.createColouredStack(DyeColor.RED);
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipeSerializers.COLOURED_COFFIN.get();
    }

    /**
     * Scans the crafting grid for three matching wool above a plank-teeth-plank row
     * anywhere in the grid, returning the wool's colour or {@code null} on no match.
     */
    private static DyeColor findColour(CraftingContainer container) {
        int width = container.m_39347_();
        int height = container.m_39346_();

        // Start positions are bounded so the whole 3x2 block fits. In a 3x3 grid, startX stays 0
        // and startY is 0 or 1. In a 2x2 grid, width - 3 is -1, so nothing is scanned and the
        // method returns null.
        for (int startY = 0; startY <= height - 2; startY++) {
            for (int startX = 0; startX <= width - 3; startX++) {
                DyeColor colour = getWoolColour(getItem(container, startX, startY));
                // A non-wool first slot rules out this start immediately, before the other five
                // slots are read.
                if (colour == null) continue;

                // Both other wool slots must equal the first colour, so white, white, red fails.
                // The teeth must sit in the middle of the lower row, between two planks.
                if (getWoolColour(getItem(container, startX + 1, startY)) == colour
                        && getWoolColour(getItem(container, startX + 2, startY)) == colour
                        && getItem(container, startX, startY + 1).m_204117_(ItemTags.f_13168_)
                        && getItem(container, startX + 1, startY + 1).m_150930_(ModItems.GUMMY_VAMPIRE_TEETH.get())
                        && getItem(container, startX + 2, startY + 1).m_204117_(ItemTags.f_13168_)
                        && allOtherSlotsAreEmpty(container, startX, startY)) {
                    // Returns the first start that matches, scanning rows top to bottom and
                    // columns left to right. Only one start can pass, because every slot outside
                    // the block must be empty.
                    return colour;
                }
            }
        }
        return null;
    }

    /**
     * Slots are stored row by row, so the index is x + y * width; in a 3-wide grid, (2,1) is slot
     * 5.
     */
    private static ItemStack getItem(CraftingContainer container, int x, int y) {
        return container.m_8020_(x + y * container.m_39347_());
    }

    /** Verifies every grid slot outside the 3x2 coffin block is empty. */
    private static boolean allOtherSlotsAreEmpty(CraftingContainer container, int startX, int startY) {
        // Example: in a 3x3 grid with start (0,1), the whole top row must be empty, since only
        // rows 1 and 2 lie inside the block.
        for (int y = 0; y < container.m_39346_(); y++) {
            for (int x = 0; x < container.m_39347_(); x++) {
                boolean insideRecipe = x >= startX && x <= startX + 2 && y >= startY && y <= startY + 1;
                if (!insideRecipe && !getItem(container, x, y).m_41619_()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Maps each of the sixteen wool items to its dye colour. Anything else, including an empty
     * slot, gives null, which findColour treats as no match.
     */
    private static DyeColor getWoolColour(ItemStack stack) {
        if (stack.m_150930_(Items.f_41870_)) return DyeColor.WHITE;
        if (stack.m_150930_(Items.f_41871_)) return DyeColor.ORANGE;
        if (stack.m_150930_(Items.f_41872_)) return DyeColor.MAGENTA;
        if (stack.m_150930_(Items.f_41873_)) return DyeColor.LIGHT_BLUE;
        if (stack.m_150930_(Items.f_41874_)) return DyeColor.YELLOW;
        if (stack.m_150930_(Items.f_41875_)) return DyeColor.LIME;
        if (stack.m_150930_(Items.f_41876_)) return DyeColor.PINK;
        if (stack.m_150930_(Items.f_41877_)) return DyeColor.GRAY;
        if (stack.m_150930_(Items.f_41878_)) return DyeColor.LIGHT_GRAY;
        if (stack.m_150930_(Items.f_41932_)) return DyeColor.CYAN;
        if (stack.m_150930_(Items.f_41933_)) return DyeColor.PURPLE;
        if (stack.m_150930_(Items.f_41934_)) return DyeColor.BLUE;
        if (stack.m_150930_(Items.f_41935_)) return DyeColor.BROWN;
        if (stack.m_150930_(Items.f_41936_)) return DyeColor.GREEN;
        if (stack.m_150930_(Items.f_41937_)) return DyeColor.RED;
        if (stack.m_150930_(Items.f_41938_)) return DyeColor.BLACK;
        return null;
    }
}

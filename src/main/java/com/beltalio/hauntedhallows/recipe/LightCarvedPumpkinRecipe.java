/*
 * Accepts a crafting grid that holds exactly one CARVABLE_PUMPKIN stack and one Items.f_42000_
 * stack and nothing else, and produces a CUSTOM_JACK_O_LANTERN that carries the pumpkin's tag. The
 * m_5818_ and m_5874_ overrides hand off to matches and assemble, so all grid logic lives in those
 * two methods. assemble does no validation of its own: on a grid with no pumpkin it still returns
 * a plain lantern.
 */
package com.beltalio.hauntedhallows.recipe;

import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.registry.ModRecipeSerializers;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Custom shapeless recipe: carvable pumpkin + torch -> lit Jack-o'-Lantern.
 *
 * <p>A {@link CustomRecipe} rather than a data-driven one so that the
 * pumpkin's NBT can be carried over to the result.
 */
public final class LightCarvedPumpkinRecipe extends CustomRecipe {

    public LightCarvedPumpkinRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    public boolean matches(CraftingContainer container, Level level) {
        // Each flag records whether its ingredient has already been seen. A second stack of either
        // kind fails its guarded branch and falls through to the rejecting else.
        boolean foundPumpkin = false;
        boolean foundTorch = false;
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            ItemStack stack = container.m_8020_(slot);
            if (stack.m_41619_()) {
                continue;
            }
            // Example: pumpkin, f_42000_, pumpkin. The third stack skips the first branch because
            // foundPumpkin is set, is not f_42000_, and so returns false.
            if (stack.m_150930_(ModItems.CARVABLE_PUMPKIN.get()) && !foundPumpkin) {
                foundPumpkin = true;
            } else if (stack.m_150930_(Items.f_42000_) && !foundTorch) {
                foundTorch = true;
            } else {
                return false;
            }
        }
        // An empty grid leaves both flags false and is rejected, as is a grid with only one of the
        // two ingredients.
        return foundPumpkin && foundTorch;
    }

    /**
     * Builds the lantern and copies the pumpkin's tag (its carving) onto it.
     * The torch contributes nothing to the result's data.
     */
    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        // Starts as ItemStack.f_41583_ so the tag copy below is skipped when no pumpkin is found.
        ItemStack carvedPumpkin = ItemStack.f_41583_;
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            ItemStack stack = container.m_8020_(slot);
            // The first pumpkin stack in slot order wins. matches allows only one, so the break
            // just ends the scan early.
            if (stack.m_150930_(ModItems.CARVABLE_PUMPKIN.get())) {
                carvedPumpkin = stack;
                break;
            }
        }
        ItemStack result = new ItemStack(ModItems.CUSTOM_JACK_O_LANTERN.get());
        // The tag is copied only for a non-empty pumpkin for which m_41782_ holds; otherwise the
        // lantern keeps its default data.
        if (!carvedPumpkin.m_41619_() && carvedPumpkin.m_41782_()) {
            result.m_41751_(carvedPumpkin.m_41783_().m_6426_());
        }
        return result;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // The recipe needs two stacks, so any grid of two or more cells fits. For example, 1x2
        // gives 2 and is accepted, while 1x1 gives 1 and is rejected.
        return width * height >= 2;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        // Unlike assemble, this returns a bare lantern with no pumpkin tag.
        return new ItemStack(ModItems.CUSTOM_JACK_O_LANTERN.get());
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipeSerializers.LIGHT_CARVED_PUMPKIN.get();
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return assemble(container, access);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        return matches(container, level);
    }
}

package com.beltalio.hauntedhallows.recipe;

import com.beltalio.hauntedhallows.item.BloodType;
import com.beltalio.hauntedhallows.item.BloodVialItem;
import com.beltalio.hauntedhallows.item.MobCosplayItem;
import com.beltalio.hauntedhallows.registry.ModItems;
import com.beltalio.hauntedhallows.registry.ModRecipeSerializers;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Dynamic crafting recipe: vial (humanoid) + one cosplay template -> suit.
 *
 * <h3>Why this is a {@link CustomRecipe}</h3>
 * The result depends on <em>what is in the vial</em> — the source mob
 * determines the suit that is created, so the input's data has to be carried
 * into the result.
 *
 * <h3>Matching rules</h3>
 * <ul>
 *   <li>Exactly one vial and exactly one template. Extra ingredients reject
 *       the recipe rather than being silently ignored.</li>
 *   <li>Two templates reject the recipe as well.</li>
 *   <li>The vial must be {@link BloodType#HUMANOID}.</li>
 *   <li>The source mob must not be a player and must be a supported
 *       source.</li>
 * </ul>
 */
public final class MobCosplayRecipe extends CustomRecipe {

    public MobCosplayRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    public boolean matches(CraftingContainer container, Level level) {
        return findIngredients(container) != null;
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        Ingredients ingredients = findIngredients(container);
        // A grid that no longer matches yields the same value the scan starts the vial with,
        // rather than a partly built suit.
        if (ingredients == null) {
            return ItemStack.f_41583_;
        }
        // True, from a top template, gives a chestplate. False, from a bottoms template, gives
        // leggings.
        MobCosplayItem resultItem = ingredients.top
                ? ModItems.MOB_COSPLAY_CHESTPLATE.get()
                : ModItems.MOB_COSPLAY_LEGGINGS.get();
        return resultItem.createFor(ingredients.source, ingredients.vial);
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Vial plus template needs at least two slots, so a 1x1 grid never fits.
        return width * height >= 2;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        // Display-only result for recipe viewers; the matched output carries
        // the suit for the vial's actual source mob.
        return ModItems.MOB_COSPLAY_CHESTPLATE.get().createFor(EntityType.f_20501_);
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipeSerializers.MOB_COSPLAY.get();
    }

    /**
     * Resolves the ingredient set, or {@code null} for any invalid grid. Pure
     * function of the container so {@link #matches} and {@link #assemble} can
     * never disagree about what a given input produces.
     */
    private static Ingredients findIngredients(CraftingContainer container) {
        // Three states: null means no template seen yet, true means a top, false means bottoms.
        // One null check then catches a second template of either kind.
        Boolean top = null;
        ItemStack vial = ItemStack.f_41583_;

        for (int slot = 0; slot < container.m_6643_(); slot++) {
            ItemStack stack = container.m_8020_(slot);
            if (stack.m_41619_()) {
                continue;
            }
            if (stack.m_150930_(ModItems.COSPLAY_TEMPLATE_TOP.get())) {
                // A top after any template, including another top, rejects the grid.
                if (top != null) {
                    return null;
                }
                top = true;
            } else if (stack.m_150930_(ModItems.COSPLAY_TEMPLATE_BOTTOMS.get())) {
                if (top != null) {
                    return null;
                }
                top = false;
            } else if (stack.m_150930_(ModItems.BLOOD_VIAL.get())) {
                // A vial is already held, so this stack is a second vial.
                if (!vial.m_41619_()) {
                    return null;
                }
                vial = stack;
            } else {
                return null;
            }
        }

        // Both a template and a vial are required. A grid holding only one of them yields null.
        if (top == null || vial.m_41619_()) {
            return null;
        }
        // The blood type is read only after the scan, so the grid layout is validated before the
        // vial's data is looked at.
        if (BloodVialItem.getBloodType(vial) != BloodType.HUMANOID) {
            return null;
        }

        EntityType<?> source = BloodVialItem.getSourceEntityType(vial);
        // Rejects the one excluded entity type first, then any source that isSupportedSource
        // refuses. Both give null, so matches() reports no recipe.
        if (source == EntityType.f_20532_ || !MobCosplayItem.isSupportedSource(source)) {
            return null;
        }

        // The template kind, source and vial travel together to assemble, so the result uses the
        // same source that passed the checks above.
        return new Ingredients(top, source, vial.m_41777_());
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return assemble(container, access);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        return matches(container, level);
    }

    /** Resolved ingredients for one matching grid. */
    private record Ingredients(boolean top, EntityType<?> source, ItemStack vial) {
    }
}

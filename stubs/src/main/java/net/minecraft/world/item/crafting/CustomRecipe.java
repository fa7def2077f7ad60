// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.CustomRecipe: holds only what Haunted Hallows uses.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public abstract class CustomRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    /**
     * Drops the category; vanilla stores it for category().
     */
    public CustomRecipe(ResourceLocation id, CraftingBookCategory category) { this.id = id; }
    public ResourceLocation m_6423_() { return id; }
    public boolean m_5598_() { return true; }
    public ItemStack m_8043_(RegistryAccess registryAccess) { return ItemStack.f_41583_; }
}

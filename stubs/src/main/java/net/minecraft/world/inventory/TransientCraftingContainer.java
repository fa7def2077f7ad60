// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.TransientCraftingContainer: the crafting grid a player fills.
package net.minecraft.world.inventory;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class TransientCraftingContainer implements CraftingContainer {
    private final ItemStack[] items;
    private final int width, height;
    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) { this.width = width; this.height = height; items = new ItemStack[width * height]; Arrays.fill(items, ItemStack.f_41583_); }
    public int m_6643_() { return items.length; }
    /**
     * Bad slots throw; Minecraft returns empty.
     */
    public ItemStack m_8020_(int slot) { return items[slot]; }
    /**
     * Minecraft also notifies the menu.
     */
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }
    public int m_39347_() { return width; }
    public int m_39346_() { return height; }
}

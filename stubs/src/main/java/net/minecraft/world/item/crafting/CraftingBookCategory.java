// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.CraftingBookCategory: holds only what Haunted Hallows uses.
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory {
    BUILDING, REDSTONE, EQUIPMENT, MISC
}

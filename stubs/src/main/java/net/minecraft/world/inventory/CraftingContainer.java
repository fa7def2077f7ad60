// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.CraftingContainer: holds only what Haunted Hallows uses.
package net.minecraft.world.inventory;

public interface CraftingContainer extends net.minecraft.world.Container {
}

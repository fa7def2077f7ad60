// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.MenuType: holds only what Haunted Hallows uses.
package net.minecraft.world.inventory;

public class MenuType<T extends net.minecraft.world.inventory.AbstractContainerMenu> {
}

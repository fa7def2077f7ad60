// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen: holds only what Haunted Hallows uses.
package net.minecraft.client.gui.screens.inventory;

public abstract class AbstractContainerScreen<T extends net.minecraft.world.inventory.AbstractContainerMenu> extends net.minecraft.client.gui.screens.Screen {
}

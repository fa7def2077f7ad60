// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen: holds only what Haunted Hallows uses.
package net.minecraft.client.gui.screens.inventory;

public class CreativeModeInventoryScreen extends net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen.ItemPickerMenu> {
    public static class ItemPickerMenu extends net.minecraft.world.inventory.AbstractContainerMenu {
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.inventory.MerchantScreen: holds only what Haunted Hallows uses.
package net.minecraft.client.gui.screens.inventory;

public class MerchantScreen extends net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<net.minecraft.world.inventory.MerchantMenu> {
}

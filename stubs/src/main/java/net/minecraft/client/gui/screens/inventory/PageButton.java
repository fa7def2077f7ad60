// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.inventory.PageButton: holds only what Haunted Hallows uses.
package net.minecraft.client.gui.screens.inventory;

public class PageButton extends net.minecraft.client.gui.components.Button {
}

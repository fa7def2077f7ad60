// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.inventory.InventoryScreen: holds only what Haunted Hallows uses.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class InventoryScreen extends net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<AbstractContainerMenu> {
    public InventoryScreen(AbstractContainerMenu menu, Inventory inventory, Component title) { super(menu, inventory, title); }
    /**
     * Draws nothing, unlike Minecraft, which renders the entity there facing the mouse.
     */
    public static void m_274545_(GuiGraphics graphics, int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) {}
}

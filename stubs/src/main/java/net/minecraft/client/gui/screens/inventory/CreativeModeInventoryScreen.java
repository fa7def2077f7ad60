// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen: holds only what Haunted Hallows uses.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class CreativeModeInventoryScreen extends net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen.ItemPickerMenu> {
    public CreativeModeInventoryScreen(ItemPickerMenu menu, Inventory inventory, Component title) { super(menu, inventory, title); }
    /** host-internal: a click on a tab shows its items */
    public void selectTab(net.minecraft.world.item.CreativeModeTab tab) {
        f_97732_.f_98639_.clear();
        for (ItemStack stack : tab.m_260957_()) f_97732_.f_98639_.add(stack.m_41777_());
    }
    public static class ItemPickerMenu extends net.minecraft.world.inventory.AbstractContainerMenu {
        public final NonNullList<ItemStack> f_98639_ = NonNullList.m_122779_();
        public float scroll;
        /**
         * Adds no slots and takes no player, unlike Minecraft's picker menu, which lays out an
         * item grid and hotbar.
         */
        public ItemPickerMenu() { super(null, 0); }
        public void m_98642_(float scroll) { this.scroll = scroll; }
    }
}

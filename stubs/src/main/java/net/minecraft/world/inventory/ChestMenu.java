// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.ChestMenu: an opened chest's slots, as far as the start uses them.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    public ChestMenu(int id, Container container) { super(MenuType.f_39959_, id); this.container = container; }
    public Container m_39261_() { return container; }
    /** shift-click on a chest slot: its stack moves into the player's inventory as far as it fits */
    public ItemStack m_7648_(Player player, int slot) {
        ItemStack stack = container.m_8020_(slot);
        player.m_150109_().m_36054_(stack);
        container.m_6836_(slot, stack.m_41619_() ? ItemStack.f_41583_ : stack);
        // Returns the leftover; Minecraft returns a pre-move copy.
        return stack;
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.inventory.MerchantScreen: holds only what Haunted Hallows uses.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;

public class MerchantScreen extends net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<MerchantMenu> {
    public MerchantScreen(MerchantMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        f_97726_ = 276;
    }
}

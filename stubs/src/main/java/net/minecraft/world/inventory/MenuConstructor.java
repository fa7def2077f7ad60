// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.MenuConstructor: holds only what Haunted Hallows uses.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

@FunctionalInterface
public interface MenuConstructor {
    AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player);
}

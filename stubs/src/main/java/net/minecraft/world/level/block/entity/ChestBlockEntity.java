// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.ChestBlockEntity: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Twenty-seven-slot chest whose menu, unlike the game's, skips the lock check and does not take
 * the player's inventory.
 */
public class ChestBlockEntity extends RandomizableContainerBlockEntity implements net.minecraft.world.MenuProvider {
    public ChestBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.CHEST, pos, state, 27); }
    public Component m_5446_() { return name != null ? name : Component.m_237115_("container.chest"); }
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) { return new ChestMenu(id, this); }
}

// Stand-in for Forge's net.minecraftforge.event.entity.player.ItemTooltipEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.player;

public class ItemTooltipEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
}

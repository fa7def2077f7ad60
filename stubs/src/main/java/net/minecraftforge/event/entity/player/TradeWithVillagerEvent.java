// Stand-in for Forge's net.minecraftforge.event.entity.player.TradeWithVillagerEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.player;

public class TradeWithVillagerEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
}

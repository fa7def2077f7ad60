// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerWakeUpEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.player;

public class PlayerWakeUpEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
}

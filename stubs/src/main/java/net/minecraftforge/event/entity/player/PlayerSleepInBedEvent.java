// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerSleepInBedEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.player;

public class PlayerSleepInBedEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
}

// Stand-in for Forge's net.minecraftforge.event.entity.player.SleepingTimeCheckEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.player;

public class SleepingTimeCheckEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
}

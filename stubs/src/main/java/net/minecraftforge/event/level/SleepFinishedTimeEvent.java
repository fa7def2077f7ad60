// Stand-in for Forge's net.minecraftforge.event.level.SleepFinishedTimeEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.level;

public class SleepFinishedTimeEvent extends net.minecraftforge.event.level.LevelEvent {
}

// Stand-in for Forge's net.minecraftforge.event.level.LevelEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.level;

public class LevelEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Load extends net.minecraftforge.event.level.LevelEvent {
    }
    public static class Unload extends net.minecraftforge.event.level.LevelEvent {
    }
}

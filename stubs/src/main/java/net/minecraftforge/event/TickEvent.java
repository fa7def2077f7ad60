// Stand-in for Forge's net.minecraftforge.event.TickEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event;

public class TickEvent extends net.minecraftforge.eventbus.api.Event {
    public enum Phase {
        ;
    }
    public static class ClientTickEvent extends net.minecraftforge.event.TickEvent {
    }
    public static class LevelTickEvent extends net.minecraftforge.event.TickEvent {
    }
    public static class PlayerTickEvent extends net.minecraftforge.event.TickEvent {
    }
    public static class ServerTickEvent extends net.minecraftforge.event.TickEvent {
    }
}

// Stand-in for Forge's net.minecraftforge.event.level.BlockEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.level;

public class BlockEvent extends net.minecraftforge.eventbus.api.Event {
    public static class BreakEvent extends net.minecraftforge.event.level.BlockEvent {
    }
    public static class EntityPlaceEvent extends net.minecraftforge.event.level.BlockEvent {
    }
    public static class FarmlandTrampleEvent extends net.minecraftforge.event.level.BlockEvent {
    }
}

// Stand-in for Forge's net.minecraftforge.event.level.PistonEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.level;

public abstract class PistonEvent extends net.minecraftforge.event.level.BlockEvent {
    public static class Pre extends net.minecraftforge.event.level.PistonEvent {
    }
}

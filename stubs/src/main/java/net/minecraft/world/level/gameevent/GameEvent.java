// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.gameevent.GameEvent: holds only what Haunted Hallows uses.
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final class Context {
    }
}

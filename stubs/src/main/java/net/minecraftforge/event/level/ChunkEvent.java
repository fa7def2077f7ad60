// Stand-in for Forge's net.minecraftforge.event.level.ChunkEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.level;

public class ChunkEvent extends net.minecraftforge.event.level.LevelEvent {
    public static class Load extends net.minecraftforge.event.level.ChunkEvent {
    }
}

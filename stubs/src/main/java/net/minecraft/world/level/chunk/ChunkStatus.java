// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.ChunkStatus: holds only what Haunted Hallows uses.
package net.minecraft.world.level.chunk;

public class ChunkStatus {
    public static final ChunkStatus f_62315_ = new ChunkStatus("structure_starts");
    private final String name;
    private ChunkStatus(String name) { this.name = name; }
    public String toString() { return name; }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.PalettedContainerRO: holds only what Haunted Hallows uses.
package net.minecraft.world.level.chunk;

public interface PalettedContainerRO<T> {
    T m_63087_(int x, int y, int z);
}

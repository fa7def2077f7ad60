// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.PalettedContainer: holds only what Haunted Hallows uses.
package net.minecraft.world.level.chunk;

import java.util.Arrays;

public class PalettedContainer<T> implements PalettedContainerRO<T> {
    private final Object[] values = new Object[64];
    public PalettedContainer(T value) { Arrays.fill(values, value); }
    @SuppressWarnings("unchecked")
    public T m_63087_(int x, int y, int z) { return (T) values[(y & 3) << 4 | (z & 3) << 2 | x & 3]; }
    public void m_156470_(int x, int y, int z, T value) { values[(y & 3) << 4 | (z & 3) << 2 | x & 3] = value; }
}

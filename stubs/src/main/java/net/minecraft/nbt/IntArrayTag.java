// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.IntArrayTag: holds only what Haunted Hallows uses.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayTag implements Tag {
    private final int[] data;
    public IntArrayTag(int[] data) { this.data = data; }
    public int[] m_128648_() { return data; }
    public byte m_7060_() { return 11; }
    public Tag m_6426_() { return new IntArrayTag(data.clone()); }
    /**
     * Gives [1, 2], not Minecraft's SNBT form [I;1,2].
     */
    public String m_7916_() { return Arrays.toString(data); }
    public void write(DataOutput out) throws IOException { out.writeInt(data.length); for (int i : data) out.writeInt(i); }
    public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.data, data); }
    public int hashCode() { return Arrays.hashCode(data); }
    public String toString() { return m_7916_(); }
}

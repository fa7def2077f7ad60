// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.LongArrayTag: holds only what Haunted Hallows uses.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class LongArrayTag implements net.minecraft.nbt.Tag {
    private final long[] data;
    public LongArrayTag(long[] data) { this.data = data; }
    public long[] m_128851_() { return data; }
    public byte m_7060_() { return 12; }
    public Tag m_6426_() { return new LongArrayTag(data.clone()); }
    /**
     * Gives [1, 2], not Minecraft's SNBT form [L;1L,2L].
     */
    public String m_7916_() { return Arrays.toString(data); }
    public void write(DataOutput out) throws IOException { out.writeInt(data.length); for (long l : data) out.writeLong(l); }
    public boolean equals(Object o) { return o instanceof LongArrayTag t && Arrays.equals(t.data, data); }
    public int hashCode() { return Arrays.hashCode(data); }
    public String toString() { return m_7916_(); }
}

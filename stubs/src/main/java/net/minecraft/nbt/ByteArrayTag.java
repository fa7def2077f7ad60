// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.ByteArrayTag: a byte array read from SNBT ([B;...]) and saved.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class ByteArrayTag implements Tag {
    private final byte[] data;
    public ByteArrayTag(byte[] data) { this.data = data; }
    public byte m_7060_() { return 7; }
    public Tag m_6426_() { return new ByteArrayTag(data.clone()); }
    /**
     * Gives [1, 2], not Minecraft's SNBT form [B;1B,2B].
     */
    public String m_7916_() { return Arrays.toString(data); }
    public void write(DataOutput out) throws IOException { out.writeInt(data.length); out.write(data); }
    public boolean equals(Object o) { return o instanceof ByteArrayTag t && Arrays.equals(t.data, data); }
    public int hashCode() { return Arrays.hashCode(data); }
    public String toString() { return m_7916_(); }
}

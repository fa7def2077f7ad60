// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.StringTag: holds only what Haunted Hallows uses.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class StringTag implements net.minecraft.nbt.Tag {
    private final String value;
    private StringTag(String value) { this.value = value; }
    public static StringTag m_129297_(String value) { return new StringTag(value); }
    public byte m_7060_() { return 8; }
    public Tag m_6426_() { return this; }
    public String m_7916_() { return value; }
    public void write(DataOutput out) throws IOException { out.writeUTF(value); }
    public boolean equals(Object o) { return o instanceof StringTag t && t.value.equals(value); }
    public int hashCode() { return value.hashCode(); }
    /**
     * Adds double quotes but escapes nothing inside, unlike Minecraft's SNBT quoting.
     */
    public String toString() { return '"' + value + '"'; }
}

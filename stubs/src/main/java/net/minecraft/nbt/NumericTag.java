// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.NumericTag: holds only what Haunted Hallows uses.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class NumericTag implements Tag {
    private final byte id;
    private final Number value;
    private NumericTag(byte id, Number value) { this.id = id; this.value = value; }
    public static NumericTag of(byte v) { return new NumericTag((byte) 1, v); }
    public static NumericTag of(short v) { return new NumericTag((byte) 2, v); }
    public static NumericTag of(int v) { return new NumericTag((byte) 3, v); }
    public static NumericTag of(long v) { return new NumericTag((byte) 4, v); }
    public static NumericTag of(float v) { return new NumericTag((byte) 5, v); }
    public static NumericTag of(double v) { return new NumericTag((byte) 6, v); }
    public Number getAsNumber() { return value; }
    public byte m_7060_() { return id; }
    public Tag m_6426_() { return this; }
    /**
     * Gives a bare 1 for a byte, where Minecraft's getAsString gives 1b.
     */
    public String m_7916_() { return value.toString(); }
    public void write(DataOutput out) throws IOException {
        switch (id) {
            case 1 -> out.writeByte(value.byteValue());
            case 2 -> out.writeShort(value.shortValue());
            case 3 -> out.writeInt(value.intValue());
            case 4 -> out.writeLong(value.longValue());
            case 5 -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }
    public boolean equals(Object o) { return o instanceof NumericTag t && t.id == id && t.value.equals(value); }
    public int hashCode() { return value.hashCode(); }
    /**
     * An int prints 5i and a long 5l; Minecraft prints 5 and 5L.
     */
    public String toString() { return m_7916_() + "bsilfd".charAt(id - 1); }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.Tag: holds only what Haunted Hallows uses.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    int TAG_LONG = 4, TAG_COMPOUND = 10;
    byte m_7060_();
    Tag m_6426_();
    String m_7916_();
    void write(DataOutput out) throws IOException;
    static Tag read(byte id, DataInput in) throws IOException {
        return switch (id) {
            case 1 -> NumericTag.of(in.readByte());
            case 2 -> NumericTag.of(in.readShort());
            case 3 -> NumericTag.of(in.readInt());
            case 4 -> NumericTag.of(in.readLong());
            case 5 -> NumericTag.of(in.readFloat());
            case 6 -> NumericTag.of(in.readDouble());
            case 7 -> { byte[] a = new byte[in.readInt()]; in.readFully(a); yield new ByteArrayTag(a); }
            case 8 -> StringTag.m_129297_(in.readUTF());
            case 9 -> ListTag.read(in);
            case 10 -> CompoundTag.read(in);
            case 11 -> { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); yield new IntArrayTag(a); }
            case 12 -> { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); yield new LongArrayTag(a); }
            // Type 0 also lands here and throws, where Minecraft reads it as the end tag.
            default -> throw new IOException("Unknown NBT tag type " + id);
        };
    }
}

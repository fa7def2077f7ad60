// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.ListTag: holds only what Haunted Hallows uses.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements net.minecraft.nbt.Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;
    public Tag get(int i) { return list.get(i); }
    public int size() { return list.size(); }
    public Tag set(int i, Tag t) { check(t); return list.set(i, t); }
    public void add(int i, Tag t) { check(t); list.add(i, t); }
    public Tag remove(int i) { Tag t = list.remove(i); if (list.isEmpty()) type = 0; return t; }
    private void check(Tag t) {
        if (type != 0 && t.m_7060_() != type) throw new UnsupportedOperationException("Trying to add tag of type " + t.m_7060_() + " to list of " + type);
        type = t.m_7060_();
    }
    public int m_7264_() { return type; }
    public CompoundTag m_128728_(int i) { return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public String m_128778_(int i) { return i < 0 || i >= size() ? "" : get(i) instanceof StringTag s ? s.m_7916_() : get(i).toString(); }
    public long[] m_177991_(int i) { return i >= 0 && i < size() && get(i) instanceof LongArrayTag a ? a.m_128851_() : new long[0]; }
    public byte m_7060_() { return 9; }
    public Tag m_6426_() { ListTag c = new ListTag(); for (Tag t : list) c.add(t.m_6426_()); return c; }
    /**
     * Gives AbstractList text such as [1i, 2i] for two ints, not Minecraft's SNBT [1,2].
     */
    public String m_7916_() { return toString(); }
    public void write(DataOutput out) throws IOException { out.writeByte(type); out.writeInt(size()); for (Tag t : list) t.write(out); }
    /**
     * Reads with no NbtAccounter size or depth limit, unlike Minecraft.
     */
    static ListTag read(DataInput in) throws IOException {
        byte t = in.readByte(); int n = in.readInt(); ListTag l = new ListTag();
        for (int i = 0; i < n; i++) l.add(Tag.read(t, in));
        return l;
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.NbtOps: holds only what Haunted Hallows uses.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;
import java.util.List;
import java.util.Map;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();
    public Tag createInt(int value) { return NumericTag.of(value); }
    public Tag createString(String value) { return StringTag.m_129297_(value); }
    public Tag createList(List<Tag> values) { ListTag l = new ListTag(); l.addAll(values); return l; }
    public Tag createMap(Map<String, Tag> values) { CompoundTag c = new CompoundTag(); values.forEach(c::m_128365_); return c; }
    /**
     * A tag of another type throws IllegalArgumentException here; Minecraft's NbtOps returns an
     * error DataResult instead.
     */
    public Number getNumberValue(Tag input) { if (input instanceof NumericTag n) return n.getAsNumber(); throw new IllegalArgumentException("Not a number: " + input); }
    public String getStringValue(Tag input) { if (input instanceof StringTag s) return s.m_7916_(); throw new IllegalArgumentException("Not a string: " + input); }
    public List<Tag> getList(Tag input) { if (input instanceof ListTag l) return l; throw new IllegalArgumentException("Not a list: " + input); }
    public Map<String, Tag> getMap(Tag input) {
        if (!(input instanceof CompoundTag c)) throw new IllegalArgumentException("Not a map: " + input);
        Map<String, Tag> m = new java.util.LinkedHashMap<>(); for (String k : c.m_128431_()) m.put(k, c.m_128423_(k)); return m;
    }
}

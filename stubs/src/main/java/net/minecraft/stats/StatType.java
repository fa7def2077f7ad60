// Stand-in for Minecraft 1.20.1's net.minecraft.stats.StatType: holds only what Haunted Hallows uses.
package net.minecraft.stats;

import java.util.IdentityHashMap;
import java.util.Map;

public class StatType<T> {
    public final String name;
    private final Map<T, Stat<T>> stats = new IdentityHashMap<>();
    public StatType(String name) { this.name = name; }
    public Stat<T> m_12902_(T value) { return stats.computeIfAbsent(value, v -> new Stat<>(this, v)); }
    public Stat<T> get(T value) { return m_12902_(value); }
}

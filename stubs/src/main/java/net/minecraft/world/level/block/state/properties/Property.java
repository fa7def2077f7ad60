// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.Property: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Locale;
import java.util.Optional;

public abstract class Property<T extends java.lang.Comparable<T>> {
    private final String name;
    private final Class<T> clazz;
    protected Property(String name, Class<T> clazz) { this.name = name; this.clazz = clazz; }
    public String m_61708_() { return name; }
    public abstract Collection<T> m_6908_();
    /**
     * Names enums by lowercased constant name; Minecraft uses the serialized name.
     */
    public String m_6940_(T value) { return value instanceof Enum<?> e ? e.name().toLowerCase(Locale.ROOT) : String.valueOf(value); }
    public Optional<T> m_6215_(String value) { return m_6908_().stream().filter(v -> m_6940_(v).equals(value)).findFirst(); }
    public boolean equals(Object o) { return o instanceof Property<?> p && p.name.equals(name) && p.clazz == clazz && p.m_6908_().equals(m_6908_()); }
    public int hashCode() { return name.hashCode() * 31 + clazz.hashCode(); }
    public String toString() { return name; }
}

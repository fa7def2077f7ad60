// Stand-in for Minecraft 1.20.1's net.minecraft.stats.Stat: holds only what Haunted Hallows uses.
package net.minecraft.stats;

public class Stat<T> {
    public final StatType<T> type;
    public final T value;
    Stat(StatType<T> type, T value) { this.type = type; this.value = value; }
    public String toString() { return type.name + ":" + value; }
}

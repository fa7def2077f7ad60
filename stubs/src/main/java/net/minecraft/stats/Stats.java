// Stand-in for Minecraft 1.20.1's net.minecraft.stats.Stats: holds only what Haunted Hallows uses.
package net.minecraft.stats;

public final class Stats {
}

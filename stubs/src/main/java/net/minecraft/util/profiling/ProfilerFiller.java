// Stand-in for Minecraft 1.20.1's net.minecraft.util.profiling.ProfilerFiller: holds only what Haunted Hallows uses.
package net.minecraft.util.profiling;

/**
 * Empty here; the real interface declares push, pop and other calls.
 */
public interface ProfilerFiller {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.util.RandomSource: holds only what Haunted Hallows uses.
package net.minecraft.util;

public interface RandomSource {
}

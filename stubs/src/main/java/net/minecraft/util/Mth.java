// Stand-in for Minecraft 1.20.1's net.minecraft.util.Mth: holds only what Haunted Hallows uses.
package net.minecraft.util;

public class Mth {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.NbtUtils: holds only what Haunted Hallows uses.
package net.minecraft.nbt;

public final class NbtUtils {
}

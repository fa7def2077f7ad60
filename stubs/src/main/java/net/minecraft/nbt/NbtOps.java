// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.NbtOps: holds only what Haunted Hallows uses.
package net.minecraft.nbt;

public class NbtOps {
}

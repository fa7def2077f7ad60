// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.LongArrayTag: holds only what Haunted Hallows uses.
package net.minecraft.nbt;

public class LongArrayTag implements net.minecraft.nbt.Tag {
}

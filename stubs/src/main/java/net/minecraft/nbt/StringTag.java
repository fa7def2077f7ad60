// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.StringTag: holds only what Haunted Hallows uses.
package net.minecraft.nbt;

public class StringTag implements net.minecraft.nbt.Tag {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.ListTag: holds only what Haunted Hallows uses.
package net.minecraft.nbt;

public class ListTag implements net.minecraft.nbt.Tag {
}

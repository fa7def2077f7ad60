// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.CompoundTag: holds only what Haunted Hallows uses.
package net.minecraft.nbt;

public class CompoundTag implements net.minecraft.nbt.Tag {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.tags.BiomeTags: holds only what Haunted Hallows uses.
package net.minecraft.tags;

public interface BiomeTags {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.ChatFormatting: holds only what Haunted Hallows uses.
package net.minecraft;

public enum ChatFormatting {
    ;
}

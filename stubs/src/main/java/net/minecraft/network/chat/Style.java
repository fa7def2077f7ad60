// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Style: holds only what Haunted Hallows uses.
package net.minecraft.network.chat;

public class Style {
}

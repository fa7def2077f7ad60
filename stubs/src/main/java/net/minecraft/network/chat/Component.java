// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Component: holds only what Haunted Hallows uses.
package net.minecraft.network.chat;

public interface Component {
}

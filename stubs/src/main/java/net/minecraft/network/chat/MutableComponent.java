// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.MutableComponent: holds only what Haunted Hallows uses.
package net.minecraft.network.chat;

public class MutableComponent implements net.minecraft.network.chat.Component {
}

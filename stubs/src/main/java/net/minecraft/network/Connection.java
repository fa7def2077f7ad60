// Stand-in for Minecraft 1.20.1's net.minecraft.network.Connection: holds only what Haunted Hallows uses.
package net.minecraft.network;

public class Connection {
}

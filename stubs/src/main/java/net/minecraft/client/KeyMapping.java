// Stand-in for Minecraft 1.20.1's net.minecraft.client.KeyMapping: holds only what Haunted Hallows uses.
package net.minecraft.client;

public class KeyMapping {
}

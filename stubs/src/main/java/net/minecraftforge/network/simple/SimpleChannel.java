// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: holds only what Haunted Hallows uses.
package net.minecraftforge.network.simple;

public class SimpleChannel {
}

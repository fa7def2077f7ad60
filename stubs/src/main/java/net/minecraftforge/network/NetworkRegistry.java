// Stand-in for Forge's net.minecraftforge.network.NetworkRegistry: holds only what Haunted Hallows uses.
package net.minecraftforge.network;

public class NetworkRegistry {
}

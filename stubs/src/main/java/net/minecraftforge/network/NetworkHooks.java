// Stand-in for Forge's net.minecraftforge.network.NetworkHooks: holds only what Haunted Hallows uses.
package net.minecraftforge.network;

public class NetworkHooks {
}

// Stand-in for Forge's net.minecraftforge.network.PacketDistributor: holds only what Haunted Hallows uses.
package net.minecraftforge.network;

public class PacketDistributor<T> {
}

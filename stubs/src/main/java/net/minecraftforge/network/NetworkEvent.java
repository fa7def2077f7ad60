// Stand-in for Forge's net.minecraftforge.network.NetworkEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.network;

public class NetworkEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Context {
    }
}

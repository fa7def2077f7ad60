// Stand-in for Forge's net.minecraftforge.client.event.ClientPlayerNetworkEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.client.event;

public class ClientPlayerNetworkEvent extends net.minecraftforge.eventbus.api.Event {
    public static class LoggingOut extends net.minecraftforge.client.event.ClientPlayerNetworkEvent {
    }
}

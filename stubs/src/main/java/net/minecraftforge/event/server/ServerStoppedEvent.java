// Stand-in for Forge's net.minecraftforge.event.server.ServerStoppedEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.server;

public class ServerStoppedEvent extends net.minecraftforge.eventbus.api.Event {
}

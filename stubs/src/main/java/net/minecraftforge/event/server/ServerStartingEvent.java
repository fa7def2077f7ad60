// Stand-in for Forge's net.minecraftforge.event.server.ServerStartingEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.server;

public class ServerStartingEvent extends net.minecraftforge.eventbus.api.Event {
}

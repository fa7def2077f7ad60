// Stand-in for Forge's net.minecraftforge.client.event.RenderHandEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.client.event;

public class RenderHandEvent extends net.minecraftforge.eventbus.api.Event {
}

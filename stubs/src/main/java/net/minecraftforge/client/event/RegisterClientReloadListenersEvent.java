// Stand-in for Forge's net.minecraftforge.client.event.RegisterClientReloadListenersEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.client.event;

public class RegisterClientReloadListenersEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
}

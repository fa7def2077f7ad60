// Stand-in for Forge's net.minecraftforge.client.event.RegisterKeyMappingsEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.client.event;

public class RegisterKeyMappingsEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
}

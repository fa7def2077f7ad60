// Stand-in for Forge's net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.client.event;

public class RegisterDimensionSpecialEffectsEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
}

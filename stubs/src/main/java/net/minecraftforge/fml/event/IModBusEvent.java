// Stand-in for Forge's net.minecraftforge.fml.event.IModBusEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}

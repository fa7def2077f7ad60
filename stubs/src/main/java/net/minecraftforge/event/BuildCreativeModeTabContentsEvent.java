// Stand-in for Forge's net.minecraftforge.event.BuildCreativeModeTabContentsEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event;

public class BuildCreativeModeTabContentsEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
}

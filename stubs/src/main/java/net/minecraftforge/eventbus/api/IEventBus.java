// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus: holds only what Haunted Hallows uses.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
}

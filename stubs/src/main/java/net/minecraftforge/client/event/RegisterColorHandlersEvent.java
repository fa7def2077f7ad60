// Stand-in for Forge's net.minecraftforge.client.event.RegisterColorHandlersEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.client.event;

public abstract class RegisterColorHandlersEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    public static class Block extends net.minecraftforge.client.event.RegisterColorHandlersEvent {
    }
    public static class Item extends net.minecraftforge.client.event.RegisterColorHandlersEvent {
    }
}

// Stand-in for Forge's net.minecraftforge.client.event.ModelEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.client.event;

public abstract class ModelEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    public static class RegisterAdditional extends net.minecraftforge.client.event.ModelEvent {
    }
}

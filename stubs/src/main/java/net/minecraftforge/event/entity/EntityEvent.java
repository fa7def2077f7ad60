// Stand-in for Forge's net.minecraftforge.event.entity.EntityEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity;

public class EntityEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Size extends net.minecraftforge.event.entity.EntityEvent {
    }
}

// Stand-in for Forge's net.minecraftforge.event.entity.EntityAttributeCreationEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity;

public class EntityAttributeCreationEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
}

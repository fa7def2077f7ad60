// Stand-in for Forge's net.minecraftforge.event.entity.EntityMountEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity;

public class EntityMountEvent extends net.minecraftforge.event.entity.EntityEvent {
}

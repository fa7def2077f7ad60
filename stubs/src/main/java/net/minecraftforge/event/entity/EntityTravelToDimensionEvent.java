// Stand-in for Forge's net.minecraftforge.event.entity.EntityTravelToDimensionEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity;

public class EntityTravelToDimensionEvent extends net.minecraftforge.event.entity.EntityEvent {
}

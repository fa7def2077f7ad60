// Stand-in for Forge's net.minecraftforge.event.entity.EntityTravelToDimensionEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

public class EntityTravelToDimensionEvent extends EntityEvent {
    public EntityTravelToDimensionEvent(Entity entity) { super(entity); }
}

// Stand-in for Forge's net.minecraftforge.event.entity.EntityMountEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

public class EntityMountEvent extends EntityEvent {
    private final Entity mounted;
    private final boolean mounting;
    public EntityMountEvent(Entity rider, Entity mounted, boolean mounting) { super(rider); this.mounted = mounted; this.mounting = mounting; }
    public Entity getEntityMounting() { return getEntity(); }
    public Entity getEntityBeingMounted() { return mounted; }
    public boolean isDismounting() { return !mounting; }
}

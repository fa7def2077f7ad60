// Stand-in for Forge's net.minecraftforge.event.entity.EntityJoinLevelEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity;

public class EntityJoinLevelEvent extends net.minecraftforge.event.entity.EntityEvent {
}

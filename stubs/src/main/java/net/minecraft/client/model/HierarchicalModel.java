// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.HierarchicalModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

public abstract class HierarchicalModel<E extends net.minecraft.world.entity.Entity> extends net.minecraft.client.model.EntityModel<E> {
}

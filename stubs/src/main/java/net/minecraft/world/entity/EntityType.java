// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.EntityType: holds only what Haunted Hallows uses.
package net.minecraft.world.entity;

public class EntityType<T extends net.minecraft.world.entity.Entity> {
    public static class Builder<T extends net.minecraft.world.entity.Entity> {
    }
}

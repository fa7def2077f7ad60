// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Entity: holds only what Haunted Hallows uses.
package net.minecraft.world.entity;

public abstract class Entity {
    public enum RemovalReason {
        ;
    }
    public interface MoveFunction {
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.shapes.CollisionContext: holds only what Haunted Hallows uses.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.shapes.Shapes: holds only what Haunted Hallows uses.
package net.minecraft.world.phys.shapes;

public final class Shapes {
}

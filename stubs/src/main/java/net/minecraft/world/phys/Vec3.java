// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.Vec3: holds only what Haunted Hallows uses.
package net.minecraft.world.phys;

public class Vec3 implements net.minecraft.core.Position {
}

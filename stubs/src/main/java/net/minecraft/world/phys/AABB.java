// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.AABB: holds only what Haunted Hallows uses.
package net.minecraft.world.phys;

public class AABB {
}

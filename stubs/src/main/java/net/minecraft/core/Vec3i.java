// Stand-in for Minecraft 1.20.1's net.minecraft.core.Vec3i: holds only what Haunted Hallows uses.
package net.minecraft.core;

public class Vec3i {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.core.SectionPos: holds only what Haunted Hallows uses.
package net.minecraft.core;

public class SectionPos extends net.minecraft.core.Vec3i {
}

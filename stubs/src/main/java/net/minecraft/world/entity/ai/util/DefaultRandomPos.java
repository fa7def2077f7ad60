// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.util.DefaultRandomPos: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.util;

public class DefaultRandomPos {
}

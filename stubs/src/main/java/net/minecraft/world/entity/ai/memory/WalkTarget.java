// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.memory.WalkTarget: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.memory;

public class WalkTarget {
}

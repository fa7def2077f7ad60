// Stand-in for Minecraft 1.20.1's net.minecraft.world.DifficultyInstance: holds only what Haunted Hallows uses.
package net.minecraft.world;

public class DifficultyInstance {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.Difficulty: holds only what Haunted Hallows uses.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD
}

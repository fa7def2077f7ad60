// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.LightLayer: holds only what Haunted Hallows uses.
package net.minecraft.world.level;

public enum LightLayer {
    SKY, BLOCK
}

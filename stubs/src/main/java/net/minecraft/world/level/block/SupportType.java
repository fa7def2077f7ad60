// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.SupportType: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

public enum SupportType {
    FULL, CENTER, RIGID
}

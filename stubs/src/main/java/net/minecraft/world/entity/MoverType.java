// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.MoverType: holds only what Haunted Hallows uses.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}

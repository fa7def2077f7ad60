// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.BedPart: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.state.properties;

public enum BedPart {
    HEAD, FOOT
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.DoubleBlockHalf: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf {
    UPPER, LOWER
}

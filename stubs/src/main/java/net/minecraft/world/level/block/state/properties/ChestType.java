// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.ChestType: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.state.properties;

public enum ChestType {
    SINGLE, LEFT, RIGHT
}

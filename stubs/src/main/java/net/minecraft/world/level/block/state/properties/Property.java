// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.Property: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.state.properties;

public abstract class Property<T extends java.lang.Comparable<T>> {
}

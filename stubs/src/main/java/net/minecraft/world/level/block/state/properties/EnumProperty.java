// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.EnumProperty: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.state.properties;

public class EnumProperty<T extends java.lang.Enum<T>> extends net.minecraft.world.level.block.state.properties.Property<T> {
}

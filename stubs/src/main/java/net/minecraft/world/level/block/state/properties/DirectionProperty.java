// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.DirectionProperty: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.state.properties;

public class DirectionProperty extends net.minecraft.world.level.block.state.properties.EnumProperty<net.minecraft.core.Direction> {
}

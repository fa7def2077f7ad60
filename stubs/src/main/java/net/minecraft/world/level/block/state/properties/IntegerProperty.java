// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.IntegerProperty: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.state.properties;

public class IntegerProperty extends net.minecraft.world.level.block.state.properties.Property<java.lang.Integer> {
}

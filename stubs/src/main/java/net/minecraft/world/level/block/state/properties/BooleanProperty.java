// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.BooleanProperty: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.state.properties;

public class BooleanProperty extends net.minecraft.world.level.block.state.properties.Property<java.lang.Boolean> {
}

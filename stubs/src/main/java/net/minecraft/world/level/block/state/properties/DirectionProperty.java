// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.DirectionProperty: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.core.Direction;

public class DirectionProperty extends EnumProperty<Direction> {
    protected DirectionProperty(String name, Direction... values) { super(name, Direction.class, List.of(values)); }
    public static DirectionProperty create(String name, Direction... values) { return new DirectionProperty(name, values); }
}

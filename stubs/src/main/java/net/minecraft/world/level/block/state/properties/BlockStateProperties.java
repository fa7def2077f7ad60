// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.BlockStateProperties: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    public static final BooleanProperty f_61368_ = BooleanProperty.m_61465_("north"), f_61369_ = BooleanProperty.m_61465_("east"),
            f_61370_ = BooleanProperty.m_61465_("south"), f_61371_ = BooleanProperty.m_61465_("west"),
            f_61435_ = BooleanProperty.m_61465_("hanging"), f_61446_ = BooleanProperty.m_61465_("open");
    public static final DirectionProperty f_61374_ = new DirectionProperty("facing", Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);
    public static final DirectionProperty HORIZONTAL_FACING = f_61374_;
    public static final IntegerProperty f_61390_ = IntegerProperty.m_61631_("rotation", 0, 15);
    public static final EnumProperty<DoubleBlockHalf> f_61401_ = EnumProperty.m_61587_("half", DoubleBlockHalf.class);
}

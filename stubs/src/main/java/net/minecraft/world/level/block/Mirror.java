// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Mirror: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;
    public int m_54843_(int rotation, int count) {
        int half = count / 2, r = rotation > half ? rotation - count : rotation;
        return switch (this) { case LEFT_RIGHT -> (half - r + count) % count; case FRONT_BACK -> (count - r) % count; default -> rotation; };
    }
    public Rotation m_54846_(Direction d) {
        boolean flip = this == LEFT_RIGHT ? d == Direction.NORTH || d == Direction.SOUTH : this == FRONT_BACK && (d == Direction.EAST || d == Direction.WEST);
        return flip ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
    public Direction m_54848_(Direction d) { return m_54846_(d).m_55954_(d); }
}

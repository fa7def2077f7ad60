// Stand-in for Minecraft 1.20.1's net.minecraft.core.Direction: holds only what Haunted Hallows uses.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public enum Direction {
    DOWN(0, -1, "down", Axis.Y, 0, -1, 0), UP(1, -1, "up", Axis.Y, 0, 1, 0), NORTH(2, 2, "north", Axis.Z, 0, 0, -1),
    SOUTH(3, 0, "south", Axis.Z, 0, 0, 1), WEST(4, 1, "west", Axis.X, -1, 0, 0), EAST(5, 3, "east", Axis.X, 1, 0, 0);
    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
    private final int data3d, data2d, sx, sy, sz;
    private final String name;
    private final Axis axis;
    Direction(int data3d, int data2d, String name, Axis axis, int sx, int sy, int sz) { this.data3d = data3d; this.data2d = data2d; this.name = name; this.axis = axis; this.sx = sx; this.sy = sy; this.sz = sz; }
    public int m_122416_() { return data2d; }
    /**
     * Negative input wraps by floorMod here, so -1 gives EAST; Minecraft takes the absolute
     * remainder, giving WEST.
     */
    public static Direction m_122407_(int i) { return BY_2D[Math.floorMod(i, 4)]; }
    public static Direction m_122364_(double yRot) { return m_122407_((int) Math.floor(yRot / 90.0 + 0.5) & 3); }
    public static Direction m_122402_(String name) { for (Direction d : values()) if (d.name.equals(name)) return d; return null; }
    public String m_122433_() { return name; }
    public Axis m_122434_() { return axis; }
    public Axis getAxis() { return axis; }
    public int m_122429_() { return sx; }
    public int m_122430_() { return sy; }
    public int m_122431_() { return sz; }
    public float m_122435_() { return (data2d & 3) * 90; }
    public Direction m_122424_() { return values()[data3d ^ 1]; }
    public Direction getOpposite() { return m_122424_(); }
    /**
     * Up and down return themselves here and in the counter-clockwise turn below; Minecraft throws
     * IllegalStateException for both.
     */
    public Direction m_122427_() { return axis == Axis.Y ? this : m_122407_(data2d + 1); }
    public Direction getClockWise() { return m_122427_(); }
    public Direction m_122428_() { return axis == Axis.Y ? this : m_122407_(data2d + 3); }
    public String toString() { return name; }
    public enum Axis {
        X, Y, Z;
        public boolean m_122479_() { return this != Y; }
    }
    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL;
        private final List<Direction> faces = List.of(NORTH, EAST, SOUTH, WEST);
        public Iterator<Direction> iterator() { return faces.iterator(); }
        public boolean test(Direction d) { return d != null && d.axis != Axis.Y; }
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.core.Vec3i: holds only what Haunted Hallows uses.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    protected int x, y, z;
    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public double m_123331_(Vec3i o) { double dx = x - o.x, dy = y - o.y, dz = z - o.z; return dx * dx + dy * dy + dz * dz; }
    public double distSqr(Vec3i o) { return m_123331_(o); }
    public String m_123344_() { return x + ", " + y + ", " + z; }
    public boolean equals(Object o) { return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z; }
    public int hashCode() { return (y + z * 31) * 31 + x; }
    public int compareTo(Vec3i o) { return y != o.y ? Integer.compare(y, o.y) : z != o.z ? Integer.compare(z, o.z) : Integer.compare(x, o.x); }
    public String toString() { return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}

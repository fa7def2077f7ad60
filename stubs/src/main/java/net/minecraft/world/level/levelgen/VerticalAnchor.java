// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.VerticalAnchor: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen;

public class VerticalAnchor {
    public final int y;
    private VerticalAnchor(int y) { this.y = y; }
    public static VerticalAnchor m_158922_(int y) { return new VerticalAnchor(y); }
}

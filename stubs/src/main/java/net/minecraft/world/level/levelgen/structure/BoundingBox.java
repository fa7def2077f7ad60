// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.BoundingBox: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;

public class BoundingBox {
    private int minX, minY, minZ, maxX, maxY, maxZ;
    /**
     * Keeps inverted bounds as given, unlike Minecraft, which logs an error and swaps each min and
     * max.
     */
    public BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = minX; this.minY = minY; this.minZ = minZ; this.maxX = maxX; this.maxY = maxY; this.maxZ = maxZ;
    }
    public static BoundingBox fromCorners(BlockPos a, BlockPos b) {
        return new BoundingBox(Math.min(a.m_123341_(), b.m_123341_()), Math.min(a.m_123342_(), b.m_123342_()), Math.min(a.m_123343_(), b.m_123343_()),
                Math.max(a.m_123341_(), b.m_123341_()), Math.max(a.m_123342_(), b.m_123342_()), Math.max(a.m_123343_(), b.m_123343_()));
    }
    public int m_162395_() { return minX; }
    public int m_162396_() { return minY; }
    public int m_162398_() { return minZ; }
    public int m_162399_() { return maxX; }
    public int m_162400_() { return maxY; }
    public int m_162401_() { return maxZ; }
    public int minX() { return minX; }
    public int minY() { return minY; }
    public int minZ() { return minZ; }
    public int maxX() { return maxX; }
    public int maxY() { return maxY; }
    public int maxZ() { return maxZ; }
    public int getXSpan() { return maxX - minX + 1; }
    public int getYSpan() { return maxY - minY + 1; }
    public int getZSpan() { return maxZ - minZ + 1; }
    public boolean m_71051_(BlockPos pos) {
        return pos.m_123341_() >= minX && pos.m_123341_() <= maxX && pos.m_123343_() >= minZ && pos.m_123343_() <= maxZ && pos.m_123342_() >= minY && pos.m_123342_() <= maxY;
    }
    public boolean isInside(BlockPos pos) { return m_71051_(pos); }
    public boolean m_71019_(int minX, int minZ, int maxX, int maxZ) { return this.maxX >= minX && this.minX <= maxX && this.maxZ >= minZ && this.minZ <= maxZ; }
    public BoundingBox m_162386_(BoundingBox other) {
        minX = Math.min(minX, other.minX); minY = Math.min(minY, other.minY); minZ = Math.min(minZ, other.minZ);
        maxX = Math.max(maxX, other.maxX); maxY = Math.max(maxY, other.maxY); maxZ = Math.max(maxZ, other.maxZ);
        return this;
    }
    public BoundingBox m_191961_(int amount) { return new BoundingBox(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount); }
    public BlockPos m_162394_() { return new BlockPos(minX + (maxX - minX + 1) / 2, minY + (maxY - minY + 1) / 2, minZ + (maxZ - minZ + 1) / 2); }
    public BlockPos getCenter() { return m_162394_(); }
    public String toString() { return "BoundingBox[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]"; }
}

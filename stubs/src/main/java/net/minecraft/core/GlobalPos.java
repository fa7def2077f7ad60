// Stand-in for Minecraft 1.20.1's net.minecraft.core.GlobalPos: holds only what Haunted Hallows uses.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class GlobalPos {
    private final ResourceKey<Level> dimension;
    private final BlockPos pos;
    private GlobalPos(ResourceKey<Level> dimension, BlockPos pos) { this.dimension = dimension; this.pos = pos; }
    public static GlobalPos m_122643_(ResourceKey<Level> dimension, BlockPos pos) { return new GlobalPos(dimension, pos); }
    public ResourceKey<Level> m_122640_() { return dimension; }
    public BlockPos m_122646_() { return pos; }
    public boolean equals(Object o) { return o instanceof GlobalPos g && g.dimension == dimension && g.pos.equals(pos); }
    public int hashCode() { return 31 * dimension.hashCode() + pos.hashCode(); }
    public String toString() { return dimension + " " + pos; }
}

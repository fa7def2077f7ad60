// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.pathfinder.Path: holds only what Haunted Hallows uses.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

public final class Path {
    private final BlockPos target;
    private final boolean reached;
    public Path(BlockPos target, boolean reached) { this.target = target; this.reached = reached; }
    public BlockPos m_77406_() { return target; }
    public boolean m_77403_() { return reached; }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.LevelHeightAccessor: holds only what Haunted Hallows uses.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelHeightAccessor {
    int m_141937_();
    int m_151558_();
    default boolean m_151570_(BlockPos pos) { return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_(); }
    default boolean isOutsideBuildHeight(BlockPos pos) { return m_151570_(pos); }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.border.WorldBorder: holds only what Haunted Hallows uses.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

public class WorldBorder {
    public double centerX, centerZ, size = 5.9999968E7;
    /**
     * Unlike Minecraft, these bounds are not clamped to the maximum border extent.
     */
    public double m_61955_() { return centerX - size / 2; }
    public double m_61956_() { return centerZ - size / 2; }
    public double m_61957_() { return centerX + size / 2; }
    public double m_61958_() { return centerZ + size / 2; }
    public boolean m_61937_(BlockPos pos) {
        return pos.m_123341_() + 1 > m_61955_() && pos.m_123341_() < m_61957_() && pos.m_123343_() + 1 > m_61956_() && pos.m_123343_() < m_61958_();
    }
    public boolean isWithinBounds(BlockPos pos) { return m_61937_(pos); }
    public boolean m_61935_(AABB box) { return box.f_82291_ > m_61955_() && box.f_82288_ < m_61957_() && box.f_82293_ > m_61956_() && box.f_82290_ < m_61958_(); }
}

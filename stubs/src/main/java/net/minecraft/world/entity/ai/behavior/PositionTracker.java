// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.behavior.PositionTracker: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public interface PositionTracker {
    Vec3 m_7024_();
    default BlockPos m_6675_() { return BlockPos.m_274446_(m_7024_()); }
}

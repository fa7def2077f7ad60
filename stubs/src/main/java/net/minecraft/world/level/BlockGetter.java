// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.BlockGetter: holds only what Haunted Hallows uses.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface BlockGetter extends LevelHeightAccessor {
    BlockState m_8055_(BlockPos pos);
    BlockEntity m_7702_(BlockPos pos);
    FluidState m_6425_(BlockPos pos);
    default BlockState getBlockState(BlockPos pos) { return m_8055_(pos); }
    default BlockEntity getBlockEntity(BlockPos pos) { return m_7702_(pos); }
    default FluidState getFluidState(BlockPos pos) { return m_6425_(pos); }
}

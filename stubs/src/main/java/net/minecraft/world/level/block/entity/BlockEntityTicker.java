// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.BlockEntityTicker: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockEntityTicker<T extends net.minecraft.world.level.block.entity.BlockEntity> {
    void m_155252_(Level level, BlockPos pos, BlockState state, T entity);
}

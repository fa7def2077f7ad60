/*
 * Farmland that never changes on its own: it survives whatever is above it, does nothing on
 * scheduled or random ticks, and is never trampled by a landing entity. Its moisture and block
 * stay exactly as placed.
 */
package com.beltalio.hauntedhallows.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class MazeFarmlandBlock extends FarmBlock {
    public MazeFarmlandBlock(final BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_7898_(final BlockState state, final LevelReader level, final BlockPos pos) {
        // Always survives, so a block above it never turns it back into dirt.
        return true;
    }

    @Override
    public void m_213898_(final BlockState state, final ServerLevel level, final BlockPos pos, final RandomSource random) {
        // Immutable: scheduled ticks do nothing.
    }

    @Override
    public void m_213897_(final BlockState state, final ServerLevel level, final BlockPos pos, final RandomSource random) {
        // Immutable: no random tick-based wet/dry mechanics.
    }

    /**
     * The landing entity still takes ordinary fall damage (multiplier 1.0, standard fall source),
     * but the block is never changed.
     */
    @Override
    public void m_142072_(final Level level, final BlockState state, final BlockPos pos, final Entity entity, final float fallDistance) {
        // Immutable: only applies normal fall damage, never tramples the farmland.
        entity.m_142535_(fallDistance, 1.0F, level.m_269111_().m_268989_());
    }
}

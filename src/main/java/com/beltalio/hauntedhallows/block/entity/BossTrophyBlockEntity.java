package com.beltalio.hauntedhallows.block.entity;

import com.beltalio.hauntedhallows.registry.ModTrophies;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A placed boss trophy. Holds no data of its own.
 */
public final class BossTrophyBlockEntity extends BlockEntity {
    /**
     * Takes the (pos, state) pair so the registered trophy entity type can build one for each
     * placed block.
     */
    public BossTrophyBlockEntity(BlockPos pos, BlockState state) {
        super(ModTrophies.TROPHY_ENTITY.get(), pos, state);
    }
}

/*
 * Holds no data of its own. Its render box is the block's cube stretched one block upward and
 * grown by 0.125 on every side, so the renderer keeps drawing it while that taller space is
 * visible.
 */
package com.beltalio.hauntedhallows.block.entity;

import com.beltalio.hauntedhallows.registry.ModDecorations;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class GhostSheetLanternBlockEntity extends BlockEntity {
    public GhostSheetLanternBlockEntity(BlockPos position, BlockState state) {
        super(ModDecorations.GHOST_SHEET_LANTERN_ENTITY.get(), position, state);
    }

    @Override
    public AABB getRenderBoundingBox() {
        return new AABB(m_58899_()).m_82363_(0.0, 1.0, 0.0).m_82400_(0.125);
    }
}

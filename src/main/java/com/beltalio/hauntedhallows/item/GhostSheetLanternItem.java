/*
 * Adjusts placement when the lantern is placed against a DOWN face, moving the spot or refusing
 * it.
 */
package com.beltalio.hauntedhallows.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;

public final class GhostSheetLanternItem extends BlockItem {
    public GhostSheetLanternItem(Block block, Properties properties) {
        super(block, properties);
    }

    /**
     * Returning null cancels placement. On a DOWN face, the spot named lower must be at or above
     * m_141937_ and pass m_60629_, and the rebuilt context is kept only if it targets lower.
     */
    @Override
    public BlockPlaceContext m_7732_(BlockPlaceContext context) {
        if (context.m_43719_() != Direction.DOWN) {
            return context;
        }

        BlockPos lower = context.m_8083_().m_7495_();
        if (lower.m_123342_() < context.m_43725_().m_141937_() || !context.m_43725_().m_8055_(lower).m_60629_(context)) {
            return null;
        }

        BlockPlaceContext shifted = BlockPlaceContext.m_43644_(context, lower, Direction.DOWN);
        return shifted.m_8083_().equals(lower) ? shifted : null;
    }
}

package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.block.CoffinBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The coffin's item. It places the coffin in the colour kept on the stack; the block then adds
 * its second half, as a bed does.
 */
public final class CoffinItem extends BlockItem {
    public CoffinItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public BlockState m_5965_(BlockPlaceContext context) {
        BlockState state = super.m_5965_(context);
        // A null state passes through and the placement is refused; otherwise the stack's colour
        // replaces the block's default.
        return state == null ? null : state.m_61124_(CoffinBlock.COLOR, CoffinBlock.getCoffinColour(context.m_43722_()));
    }

    @Override
    public boolean m_7429_(BlockPlaceContext context, BlockState state) {
        // Neighbours are updated once both halves stand.
        return context.m_43725_().m_7731_(context.m_8083_(), state, 26);
    }
}

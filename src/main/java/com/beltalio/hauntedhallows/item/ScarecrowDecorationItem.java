/*
 * Places the scarecrow decoration block like any block item, and during client setup hands Forge
 * the item extensions built by ScarecrowDecorationClient, through which the item is drawn with the
 * scarecrow model.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.client.ScarecrowDecorationClient;

import java.util.function.Consumer;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * The scarecrow decoration's item, drawn with the scarecrow model.
 */
public final class ScarecrowDecorationItem extends BlockItem {
    public ScarecrowDecorationItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(ScarecrowDecorationClient.itemExtensions());
    }
}

package com.beltalio.hauntedhallows.item;

import net.minecraft.world.item.Item;

/**
 * A blank cosplay suit (top or bottoms), crafted with a blood vial into a mob cosplay piece.
 */
public final class CosplayTemplateItem extends Item {
    /**
     * Behaves as a plain item; nothing here reacts to its use.
     */
    public CosplayTemplateItem(Properties properties) {
        super(properties);
    }
}

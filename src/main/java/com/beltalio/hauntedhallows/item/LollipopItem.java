/*
 * Gives back a LOLLIPOP_STICK after the superclass has handled eating. This happens only where
 * f_46443_ is false, the eater is a Player, and the player's f_35937_ flag is unset. In every
 * other case the superclass result is returned untouched.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.registry.ModItems;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LollipopItem extends Item {
    public LollipopItem(final Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack m_5922_(final ItemStack stack, final Level level, final LivingEntity entity) {
        final ItemStack result = super.m_5922_(stack, level, entity);
        if (level.f_46443_) {
            return result;
        }

        if (!(entity instanceof Player player)) {
            return result;
        }

        if (player.m_150110_().f_35937_) {
            return result;
        }

        final ItemStack stick = new ItemStack(ModItems.LOLLIPOP_STICK.get());
        // An empty result is replaced by the stick. Otherwise the stick goes into the inventory,
        // or is dropped when m_36054_ returns false.
        if (result.m_41619_()) {
            return stick;
        }

        if (!player.m_150109_().m_36054_(stick)) {
            player.m_36176_(stick, false);
        }

        return result;
    }
}

/*
 * Makes a treat that is used repeatedly. Each finished use feeds the entity a one-item copy
 * through m_5584_. Where f_46443_ is false and the player lacks the f_35937_ flag, the held stack
 * also takes one damage point. The same stack is returned, so it stays in hand until it breaks.
 */
package com.beltalio.hauntedhallows.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class JawbreakerItem extends Item {
    public JawbreakerItem(final Properties properties) {
        super(properties);
    }

    @Override
    public int m_8105_(final ItemStack stack) {
        return 64;
    }

    @Override
    public ItemStack m_5922_(final ItemStack stack, final Level level, final LivingEntity entity) {
        // The copy is what m_5584_ receives, so that call never works on the held stack itself.
        final ItemStack bite = stack.m_41777_();
        bite.m_41764_(1);
        entity.m_5584_(level, bite);

        final boolean creative = entity instanceof Player player && player.m_150110_().f_35937_;
        if (!level.f_46443_ && !creative) {
            // When this damage breaks the stack, the callback calls m_21190_ with the entity's
            // m_7655_ value.
            stack.m_41622_(1, entity, broken -> broken.m_21190_(broken.m_7655_()));
        }

        return stack;
    }

    @Override
    public boolean m_142522_(final ItemStack stack) {
        return false;
    }
}

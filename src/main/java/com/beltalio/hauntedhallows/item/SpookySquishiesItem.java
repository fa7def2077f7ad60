/*
 * Consumable item whose finishing step hands a one-count stack to the entity's m_5584_ and then
 * returns the original stack. On the server, for users without the f_35937_ ability flag, m_41622_
 * is applied with amount 1. If m_41773_ plus one had already reached m_41776_ before that, the
 * entity also gets a level-0 MobEffects.f_19604_ effect lasting 100 ticks.
 */
package com.beltalio.hauntedhallows.item;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SpookySquishiesItem extends Item {
    public SpookySquishiesItem(Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity livingEntity) {
        // m_5584_ receives the stack made by m_41777_ with its count set to 1 via m_41764_, not
        // the held stack itself.
        ItemStack resultStack = stack.m_41777_();
        resultStack.m_41764_(1);
        livingEntity.m_5584_(level, resultStack);
        boolean creative = livingEntity instanceof Player player && player.m_150110_().f_35937_;
        if (!level.f_46443_ && !creative) {
            // Read before m_41622_ runs, so it reflects the state going in: with m_41773_ at 9 and
            // m_41776_ at 10, 9 + 1 >= 10 sets it.
            boolean finalSweet = stack.m_41773_() + 1 >= stack.m_41776_();
            stack.m_41622_(1, livingEntity, entity -> entity.m_21190_(entity.m_7655_()));
            if (finalSweet) {
                livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0));
            }
        }
        // The original stack is returned, so the held item stays in place.
        return stack;
    }
}

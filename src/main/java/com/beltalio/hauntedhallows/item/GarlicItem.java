/*
 * Garlic crop item that is also food and adds an effect when a vampire eats it.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.vampire.VampirismManager;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public final class GarlicItem extends ItemNameBlockItem {
    private static final int VAMPIRE_POISON_DURATION = 300;

    public GarlicItem(Block garlicCrop, Properties properties) {
        super(garlicCrop, properties.m_41489_(new FoodProperties.Builder()
                .m_38760_(1)
                .m_38758_(0.6F)
                .m_38767_()));
    }

    /**
     * Runs the inherited m_5922_ first and returns its stack. Only on the server, and only if
     * VampirismManager.isVampire holds, is MobEffects.f_19614_ added for 300 ticks at amplifier 1,
     * the effect's second level.
     */
    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        ItemStack result = super.m_5922_(stack, level, entity);
        if (!level.f_46443_ && VampirismManager.isVampire(entity)) {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, VAMPIRE_POISON_DURATION, 1));
        }
        return result;
    }
}

/*
 * Handles a jelly bean that may carry potion data, which isInfused and getColour read for the
 * tooltip and tint. Eating copies the stack first and then lets the superclass consume the
 * original. After that, where f_46443_ is false, it adjusts Karma for a player and applies each
 * effect read from the copy.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.karma.Karma;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class JellyBeanItem extends Item {
    /**
     * Tint used for beans that isInfused rejects.
     */
    private static final int PLAIN_BEAN_COLOUR = 0xE85D75;

    public JellyBeanItem(final Properties properties) {
        super(properties);
    }

    public static boolean isInfused(final ItemStack stack) {
        // Any potion other than Potions.f_43598_ counts as infused; otherwise only a
        // CustomPotionEffects list does.
        if (PotionUtils.m_43579_(stack) != Potions.f_43598_) {
            return true;
        }

        final CompoundTag tag = stack.m_41783_();
        // 9 is the NBT list tag type
        return tag != null && tag.m_128425_("CustomPotionEffects", 9);
    }

    public static int getColour(final ItemStack stack) {
        if (isInfused(stack)) {
            return PotionUtils.m_43575_(stack);
        }

        return PLAIN_BEAN_COLOUR;
    }

    @Override
    public ItemStack m_5922_(final ItemStack stack, final Level level, final LivingEntity entity) {
        // Copied before super.m_5922_ so the potion data can still be read after the superclass
        // has changed the stack.
        final ItemStack effectCopy = stack.m_41777_();
        final ItemStack result = super.m_5922_(stack, level, entity);

        if (!level.f_46443_ && entity instanceof ServerPlayer player) {
            final List<MobEffectInstance> effects = PotionUtils.m_43547_(effectCopy);
            final boolean lucky = effects.stream().anyMatch(effect -> effect.m_19544_() == MobEffects.f_19621_);
            final boolean unlucky = effects.stream().anyMatch(effect -> effect.m_19544_() == MobEffects.f_19590_);
            // Unlucky adds 5 and lucky subtracts 5. A bean with only f_19590_ gives +5, while one
            // with both gives 0 and Karma is left untouched.
            final int karmaChange = (unlucky ? 5 : 0) - (lucky ? 5 : 0);
            if (karmaChange != 0) {
                Karma.add(player, karmaChange);
            }
        }

        if (!level.f_46443_) {
            for (final MobEffectInstance effect : PotionUtils.m_43547_(effectCopy)) {
                // Effects for which m_8093_ holds are applied once through m_19461_, with the
                // entity as all three participants and a factor of 1.0. All other effects are
                // added as copies of the instance.
                if (effect.m_19544_().m_8093_()) {
                    effect.m_19544_().m_19461_(entity, entity, entity, effect.m_19564_(), 1.0D);
                } else {
                    entity.m_7292_(new MobEffectInstance(effect));
                }
            }
        }

        return result;
    }

    @Override
    public void m_7373_(final ItemStack stack, @Nullable final Level level, final List<Component> tooltip, final TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // Potion lines are added after the superclass's lines, and only for infused beans.
        if (isInfused(stack)) {
            PotionUtils.m_43555_(stack, tooltip, 1.0F);
        }
    }
}

/*
 * Handles two uses of holy water. Used on an entity, m_6880_ sends a ZombieVillager into its cure
 * timer and sends entities that HolyWaterRepellent.isSensitive reports to HolyWaterRepellent.use.
 * Any other entity goes to the superclass. A started cure costs one item and gives back a bottle
 * through consumeAndReturnBottle. Drunk, m_7203_ starts the use, and m_5922_ then cures a vampire
 * through VampirismManager, grants the PURIFIED effect and swaps one item for a bottle. Both paths
 * skip consumption when the player's m_150110_().f_35937_ flag is set.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.combat.HolyWaterRepellent;
import com.beltalio.hauntedhallows.registry.ModEffects;
import com.beltalio.hauntedhallows.vampire.VampirismManager;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Holy water: a drinkable purifier. Used on a Zombie Villager it starts the villager's cure
 * ({@link ZombieVillager#m_34383_}, one minute to complete) instead of being drunk.
 */
public final class HolyWaterItem extends Item {
    /**
     * Cure duration passed to m_34383_: 20 * 60 = 1200 ticks, which is one minute at 20 ticks per
     * second.
     */
    private static final int ZOMBIE_VILLAGER_CURE_TIME = 20 * 60;

    public HolyWaterItem(final Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6880_(final ItemStack stack, final Player player, final LivingEntity target, final InteractionHand hand) {
        // A ZombieVillager enters this branch even if isSensitive reports it, so the cure takes
        // priority over the repellent. Every other sensitive target falls through to
        // HolyWaterRepellent.use.
        if (target instanceof ZombieVillager || !HolyWaterRepellent.isSensitive(target)) {
            if (target instanceof ZombieVillager zombie) {
                // A zombie for which m_34408_ already holds is left alone. The message is sent
                // only where f_46443_ is false, nothing is consumed and the cure is not restarted.
                if (zombie.m_34408_()) {
                    if (!player.m_9236_().f_46443_) {
                        player.m_5661_(Component.m_237115_("message.hauntedhallows.zombie_villager_already_purifying"), true);
                    }

                    return InteractionResult.m_19078_(player.m_9236_().f_46443_);
                }

                // The cure, particles, bottle swap and message all run only when f_46443_ is
                // false, and the cast to ServerLevel below is made only under this check.
                if (!player.m_9236_().f_46443_) {
                    // The interacting player's m_20148_ value is passed along with the 1200-tick
                    // cure time.
                    zombie.m_34383_(player.m_20148_(), ZOMBIE_VILLAGER_CURE_TIME);

                    final ServerLevel server = (ServerLevel) player.m_9236_();
                    // Sends 18 particles centred at 55% of the zombie's height, spread 0.35
                    // horizontally and 0.55 vertically, with speed 0.025.
                    server.m_8767_(
                        ParticleTypes.f_123810_,
                        zombie.m_20185_(),
                        zombie.m_20186_() + zombie.m_20206_() * 0.55D,
                        zombie.m_20189_(),
                        18,
                        0.35D,
                        0.55D,
                        0.35D,
                        0.025D
                    );

                    consumeAndReturnBottle(stack, player, hand);
                    player.m_5661_(Component.m_237115_("message.hauntedhallows.zombie_villager_purifying"), true);
                }

                // Reached both when the cure started here and when f_46443_ is true. In both cases
                // the result is derived from that flag instead of being left to the superclass.
                return InteractionResult.m_19078_(player.m_9236_().f_46443_);
            }

            return super.m_6880_(stack, player, target, hand);
        }

        return HolyWaterRepellent.use(stack, player, target, hand);
    }

    /**
     * Uses one item and hands back a bottle. With a stack of 3, the stack drops to 2 and the
     * bottle goes into the inventory, or is dropped by m_36176_ when m_36054_ returns false. With
     * a stack of 1, the emptied stack is replaced in the hand by the bottle. Nothing changes when
     * the f_35937_ flag is set.
     */
    private static void consumeAndReturnBottle(final ItemStack stack, final Player player, final InteractionHand hand) {
        if (player.m_150110_().f_35937_) {
            return;
        }

        stack.m_41774_(1);
        final ItemStack bottle = new ItemStack(Items.f_42590_);
        if (stack.m_41619_()) {
            player.m_21008_(hand, bottle);
        } else if (!player.m_150109_().m_36054_(bottle)) {
            player.m_36176_(bottle, false);
        }
    }

    @Override
    public UseAnim m_6164_(final ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int m_8105_(final ItemStack stack) {
        return 32;
    }

    @Override
    public SoundEvent m_6023_() {
        return SoundEvents.f_11911_;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(final Level level, final Player player, final InteractionHand hand) {
        // Nothing is applied on this call and the held stack is returned as it is. The drinking
        // effects all live in m_5922_.
        final ItemStack stack = player.m_21120_(hand);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public ItemStack m_5922_(final ItemStack stack, final Level level, final LivingEntity livingEntity) {
        // Only a Player gets effects or uses up an item; any other entity gets the stack back
        // unchanged.
        if (!(livingEntity instanceof Player player)) {
            return stack;
        }

        if (!level.f_46443_) {
            // A vampire is cured and then given 60 ticks (3 seconds) of MobEffects.f_19613_ at
            // amplifier 0. It also gets two particle bursts of 20 and 30 at one block above its Y,
            // and a sound at volume 0.8 and pitch 1.35.
            if (VampirismManager.isVampire(player)) {
                VampirismManager.cure(player);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 20 * 3, 0));
                if (level instanceof ServerLevel server) {
                    server.m_8767_(
                        ParticleTypes.f_123810_,
                        player.m_20185_(),
                        player.m_20186_() + 1.0D,
                        player.m_20189_(),
                        20,
                        0.35D,
                        0.55D,
                        0.35D,
                        0.03D
                    );
                    server.m_8767_(
                        ParticleTypes.f_123762_,
                        player.m_20185_(),
                        player.m_20186_() + 1.0D,
                        player.m_20189_(),
                        30,
                        0.35D,
                        0.55D,
                        0.35D,
                        0.025D
                    );
                }
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 0.8F, 1.35F);
            }
            // Granted whenever f_46443_ is false, vampire or not: 1200 ticks of PURIFIED at
            // amplifier 0.
            player.m_7292_(new MobEffectInstance(ModEffects.PURIFIED.get(), 20 * 60, 0));
        }

        // The stat is counted on both sides, and also for players with the f_35937_ flag, because
        // it comes before the consumption check.
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        if (player.m_150110_().f_35937_) {
            return stack;
        }

        // Does the same bottle swap as consumeAndReturnBottle, except that an emptied stack is
        // replaced by returning the bottle as the result rather than by setting the hand.
        stack.m_41774_(1);
        final ItemStack emptyBottle = new ItemStack(Items.f_42590_);
        if (stack.m_41619_()) {
            return emptyBottle;
        }
        if (!player.m_150109_().m_36054_(emptyBottle)) {
            player.m_36176_(emptyBottle, false);
        }
        return stack;
    }

    @Override
    public void m_7373_(final ItemStack stack, @Nullable final Level level, final List<Component> tooltip, final TooltipFlag flag) {
        // Both lines are added before the superclass adds its own.
        tooltip.add(Component.m_237115_("tooltip.hauntedhallows.holy_water").m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237115_("tooltip.hauntedhallows.holy_water_drink").m_130940_(ChatFormatting.AQUA));
        super.m_7373_(stack, level, tooltip, flag);
    }
}

/*
 * Handles using holy water on a living target. Validation comes first, the client returns early,
 * and the server hurts the target for 6 damage as a player attack, knocks it back and slows it if
 * it survives, then shows particles and a sound. Afterwards it sets a cooldown, records the item
 * use, and for non-creative players swaps the used item for an empty bottle.
 */
package com.beltalio.hauntedhallows.combat;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class HolyWaterRepellent {
    private static final TagKey<EntityType<?>> SENSITIVE = TagKey.m_203882_(
            Registries.f_256939_,
            new ResourceLocation("hauntedhallows", "holy_water_sensitive")
    );

    private HolyWaterRepellent() {
    }

    /**
     * Delegates to PurificationTargets so sensitivity follows the same rules as the other
     * purification code.
     */
    public static boolean isSensitive(LivingEntity target) {
        return PurificationTargets.isUnholy(target);
    }

    public static InteractionResult use(ItemStack stack, Player player, LivingEntity target,
                                        InteractionHand hand) {
        // A dead target or an item still on cooldown fails before anything happens; the cooldown
        // set further down makes this check matter.
        if (!target.m_6084_() || player.m_36335_().m_41519_(stack.m_41720_())) {
            return InteractionResult.FAIL;
        }
        // Another player is a valid target only when the user is allowed to harm them.
        if (target instanceof Player friendly && !player.m_7099_(friendly)) {
            return InteractionResult.FAIL;
        }

        // The client reports success without applying effects, so the ServerLevel cast below is
        // reached only on the server.
        if (player.m_9236_().f_46443_) {
            return InteractionResult.SUCCESS;
        }

        boolean hurt = target.m_6469_(player.m_269291_().m_269104_(player, player), 6.0F);
        // If the target rejects the damage, for example because it is invulnerable, no cooldown is
        // set and nothing is consumed.
        if (!hurt) {
            return InteractionResult.FAIL;
        }
        // Knockback strength 1.2 uses the offset from target to player, pushing the target away;
        // the effect lasts 100 ticks, five seconds at 20 ticks per second, at amplifier 1, which
        // is level II.
        if (target.m_6084_()) {
            target.m_147240_(1.2, player.m_20185_() - target.m_20185_(), player.m_20189_() - target.m_20189_());
            target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 100, 1), player);
        }

        ServerLevel level = (ServerLevel) player.m_9236_();
        level.m_8767_(ParticleTypes.f_123769_,
                target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                24, 0.35, 0.4, 0.35, 0.05);
        level.m_8767_(ParticleTypes.f_123810_,
                target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                12, 0.3, 0.4, 0.3, 0.02);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11917_,
                SoundSource.PLAYERS, 0.7F, 1.4F);

        // A 20-tick cooldown, one second, blocks immediate reuse through the check at the top.
        player.m_36335_().m_41524_(stack.m_41720_(), 20);
        player.m_36246_(Stats.f_12982_.m_12902_(stack.m_41720_()));
        // Creative players keep the item and receive no bottle.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
            ItemStack bottle = new ItemStack(Items.f_42590_);
            // When the last one is used, the bottle takes its place in the same hand; otherwise it
            // goes into the inventory, or is dropped if that is full.
            if (stack.m_41619_()) {
                player.m_21008_(hand, bottle);
            } else if (!player.m_150109_().m_36054_(bottle)) {
                player.m_36176_(bottle, false);
            }
        }
        return InteractionResult.SUCCESS;
    }
}

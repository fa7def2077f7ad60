package com.beltalio.hauntedhallows.mixin;

import com.beltalio.hauntedhallows.karma.Karma;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Raises villager trade prices for players with bad karma (bad-luck tiers 1 and 2),
 * applied after the villager's own special prices are updated.
 */
@Mixin(Villager.class)
public abstract class VillagerKarmaPricesMixin {

    @Inject(method = "updateSpecialPrices", at = @At("TAIL"))
    private void hauntedhallows$karmaPrices(Player player, CallbackInfo ci) {
        // Karma is read from the server player, so calls with any other player type leave prices
        // untouched.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        int tier = Karma.badLuckTier(serverPlayer);
        // Only tiers 1 and 2 change prices. Any other tier returns early.
        if (tier < 1 || tier > 2) {
            return;
        }
        Villager self = (Villager) (Object) this;
        for (MerchantOffer offer : self.m_6616_()) {
            // a quarter of the first cost's count, per tier of bad luck
            int extra = (int) Math.ceil(offer.m_45352_().m_41613_() * 0.25 * tier);
            // The extra amount is rounded up. A first cost of 10 at tier 2 gives ceil(5.0) = 5,
            // and a count of 1 at tier 1 still gives ceil(0.25) = 1.
            offer.m_45353_(extra);
        }
    }
}

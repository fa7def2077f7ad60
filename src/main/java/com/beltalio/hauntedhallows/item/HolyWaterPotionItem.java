/*
 * Throws holy water as a vanilla thrown potion entity. The use handler builds the thrown stack
 * through payload, attaches it to a new ThrownPotion aimed from the player's view, and spawns it
 * on the server side only. payload chooses between two vanilla potion items from the lingering
 * flag of the stack's item. It then adds one Purified effect and the holy water colour, so splash
 * and lingering share a single effect definition.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.recipe.HolyWaterBrewingRecipe;
import com.beltalio.hauntedhallows.registry.ModEffects;

import java.util.List;

import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;

/**
 * Splash or lingering holy water. It is thrown as a vanilla potion that carries Purified for a
 * minute; a lingering cloud keeps refreshing a shorter effect.
 */
public final class HolyWaterPotionItem extends Item {
    /**
     * Measured in ticks: 20 per second times 60 gives 1200 ticks, one minute at the standard tick
     * rate.
     */
    private static final int PURIFIED_DURATION = 20 * 60;

    private final boolean lingering;

    public HolyWaterPotionItem(boolean lingering, Properties properties) {
        super(properties);
        this.lingering = lingering;
    }

    /** The potion stack a thrown holy water carries. */
    public static ItemStack payload(ItemStack stack) {
        // A stack whose item is not a HolyWaterPotionItem counts as not lingering, so payload
        // accepts any stack.
        boolean lingering = stack.m_41720_() instanceof HolyWaterPotionItem holyWater && holyWater.lingering;
        ItemStack payload = new ItemStack(lingering ? Items.f_42739_ : Items.f_42736_);
        PotionUtils.m_43552_(payload, List.of(new MobEffectInstance(ModEffects.PURIFIED.get(), PURIFIED_DURATION, 0)));
        // The colour is written straight into the stack's tag under the vanilla CustomPotionColor
        // key.
        payload.m_41784_().m_128405_("CustomPotionColor", HolyWaterBrewingRecipe.HOLY_WATER_COLOUR);
        return payload;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The entity is created and spawned only on the server, while the lines below run on both
        // sides.
        if (!level.f_46443_) {
            ThrownPotion potion = new ThrownPotion(level, player);
            potion.m_37446_(payload(stack));
            // The -20 is added to the player's pitch, so the potion leaves slightly upward; 0.5 is
            // its speed and 1.0 its spread.
            potion.m_37251_(player, player.m_146909_(), player.m_146908_(), -20.0F, 0.5F, 1.0F);
            level.m_7967_(potion);
        }
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        // The client-side flag is passed so the returned result can differ between client and
        // server.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}

/*
 * Moves a shield cooldown from a ShieldBlockEvent to the end of the player's next tick through the
 * PENDING map. blocked runs at LOWEST priority and records the item only when positive damage came
 * directly from a VampireEntity, meaning m_7639_ and m_7640_ are the same vampire. That vampire
 * must be in KNIFE_STRIKE, or in GRAB with m_20363_ false for the player. tick removes the entry,
 * puts that item on a 100-tick cooldown, calls m_5810_ if the same item is still in use, and
 * broadcasts entity event 30.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.entity.VampireEntity;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * When a player blocks certain direct vampire attacks with a shield, the shield is remembered
 * and put on cooldown at the end of the player's next tick.
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VampireShieldEvents {
    /**
     * Weak keys let an entry go once its player object is no longer referenced. A second block
     * before the tick only overwrites the item, so one cooldown is applied.
     */
    private static final Map<ServerPlayer, Item> PENDING = new WeakHashMap<>();

    private VampireShieldEvents() {}

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void blocked(ShieldBlockEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || event.getBlockedDamage() <= 0.0F
                || !(event.getDamageSource().m_7639_() instanceof VampireEntity vampire)
                || event.getDamageSource().m_7640_() != vampire) {
            return;
        }
        boolean disabledByAxe = vampire.getCombatState() == VampireEntity.KNIFE_STRIKE
                || (vampire.getCombatState() == VampireEntity.GRAB && !vampire.m_20363_(player));
        if (!disabledByAxe) return;

        ItemStack shield = player.m_21211_();
        if (shield.m_41619_()) return;
        PENDING.put(player, player.m_21211_().m_41720_());
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        Item shield = PENDING.remove(player);
        if (shield == null || !player.m_6084_()) return;

        player.m_36335_().m_41524_(shield, 100);
        if (player.m_6117_() && player.m_21211_().m_41720_() == shield) player.m_5810_();
        player.m_9236_().m_7605_(player, (byte) 30);
    }
}

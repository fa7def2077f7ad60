/*
 * Makes villagers keep away from vampire players and refuse them. Every AbstractVillager joining a
 * level whose f_46443_ flag is false gets an AvoidEntityGoal at priority 1 for players within
 * FEAR_DISTANCE that pass the predicate. Any entity interaction by a vampire with a villager is
 * cancelled with a FAIL result. The shake, sound and message happen only when f_46443_ is false
 * and the main hand is used.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.vampire.VampirismManager;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
/**
 * Villagers flee nearby vampire players and refuse to trade with them.
 */
public final class VampireVillagerEvents {
    private static final float FEAR_DISTANCE = 12.0F;

    private VampireVillagerEvents() {}

    @SubscribeEvent
    public static void addVampireAvoidance(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_ || !(event.getEntity() instanceof AbstractVillager villager)) return;
        // 0.8 and 1.15 are the goal's walk and sprint speed modifiers; the predicate also requires
        // VampirismManager.isVampire.
        villager.f_21345_.m_25352_(1, new AvoidEntityGoal<>(
                villager, Player.class, FEAR_DISTANCE, 0.8D, 1.15D,
                player -> player.m_6084_() && !player.m_5833_() && VampirismManager.isVampire(player)));
    }

    @SubscribeEvent
    public static void refuseVampireTrade(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof AbstractVillager villager) || !VampirismManager.isVampire(event.getEntity())) return;
        // The cancel applies to both hands, so off-hand clicks are blocked too. The effects below
        // are limited to the main hand, so they play once per click.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.FAIL);
        if (!event.getLevel().f_46443_ && event.getHand() == InteractionHand.MAIN_HAND) {
            villager.m_35319_(40);
            event.getLevel().m_5594_(null, villager.m_20183_(), SoundEvents.f_12507_,
                    SoundSource.NEUTRAL, 1.0F, 1.0F);
            event.getEntity().m_5661_(Component.m_237115_(
                    "message.hauntedhallows.villager_fears_vampire"), true);
        }
    }
}

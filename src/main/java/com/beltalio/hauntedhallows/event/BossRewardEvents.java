/*
 * Runs last among LivingDropsEvent handlers. For the mod's demon, vampire and werewolf on a server
 * level whose f_46135_ rule is on, it passes the drop list to BossRewardChests.create. When create
 * returns true the event is cancelled, so the normal drops do not spawn.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.loot.BossRewardChests;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BossRewardEvents {

    /**
     * Tag string added with m_20049_ once a boss's drops have been handled.
     */
    private static final String HANDLED = "hauntedhallows:boss_rewards_handled";

    private BossRewardEvents() {
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void drops(LivingDropsEvent event) {
        LivingEntity boss = event.getEntity();
        if (!(boss.m_9236_() instanceof ServerLevel level) || !level.m_46469_().m_46207_(GameRules.f_46135_)) {
            return;
        }
        ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(boss.m_6095_());
        if (!id.m_135827_().equals("hauntedhallows")) {
            return;
        }

        String kind = id.m_135815_();
        if (!kind.equals("demon") && !kind.equals("vampire") && !kind.equals("werewolf")) {
            return;
        }

        // a boss is handled only once; any further drops event for it is cancelled
        if (boss.m_19880_().contains(HANDLED)) {
            event.setCanceled(true);
            return;
        }
        // The tag is added before create runs, so even when create returns false and normal drops
        // go ahead, a later drops event for the same entity is still cancelled.
        boss.m_20049_(HANDLED);
        if (BossRewardChests.create(boss, kind, event.getDrops())) {
            event.setCanceled(true);
        }
    }
}

package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.vampire.VampirismManager;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Lifecycle hooks for vampire players.
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VampirismEvents {

    private VampirismEvents() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (event.player.m_9236_().f_46443_) {
            return;
        }
        if (event.player.f_19797_ % 100 != 0) {
            return;
        }
        VampirismManager.maintainVampirism(event.player);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Carry the vampire marker over to the new player entity when the player is cloned.
        if (VampirismManager.isMarkedVampire(event.getOriginal())) {
            VampirismManager.makeVampire(event.getEntity());
        }
    }
}

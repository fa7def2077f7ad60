/*
 * Passes player lifecycle events to BatFormManager and VampirismManager. Each END-phase tick with
 * f_19797_ false on the level advances BatFormManager, and every 100th f_19797_ tick also runs
 * maintainVampirism. Clone copies the vampire marker and the bat-form cooldown onto the new
 * entity. Login, dimension change and start of tracking recover, reapply or sync bat-form state.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.network.ModNetworking;
import com.beltalio.hauntedhallows.vampire.BatFormManager;
import com.beltalio.hauntedhallows.vampire.VampirismManager;

import net.minecraft.server.level.ServerPlayer;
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
        // The ServerPlayer cast is reached only after the f_46443_ check above has returned early
        // for its level.
        BatFormManager.tick((ServerPlayer) event.player);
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
        BatFormManager.copyCooldownAfterClone(event.getOriginal(), (ServerPlayer) event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        BatFormManager.recoverAfterLogin((ServerPlayer) event.getEntity());
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        BatFormManager.reapplyAfterDimensionChange((ServerPlayer) event.getEntity());
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getTarget() instanceof ServerPlayer subject) {
            // The tracking player receives the sync, and the tracked player is the one whose bat
            // form is sent; targets that are not players are skipped.
            ModNetworking.syncBatFormTo((ServerPlayer) event.getEntity(), subject);
        }
    }
}

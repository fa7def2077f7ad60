package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.entity.VampireEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keeps a held entity from sneaking out of a vampire's grab and releases the
 * grab when the holder or the held entity changes dimension or logs out.
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VampireGrabEvents {
    private VampireGrabEvents() {}

    /** Cancels a sneak dismount from a holding vampire, except for creative and spectator players. */
    @SubscribeEvent
    public static void onDismount(EntityMountEvent event) {
        Entity rider = event.getEntityMounting();
        if (!event.isDismounting() || !(event.getEntityBeingMounted() instanceof VampireEntity vampire)) return;
        // Only a sneak dismount by the entity being held is blocked. Creative and spectator
        // players may always leave.
        if (vampire.isHolding(rider) && rider.m_6144_()
                && (!(rider instanceof Player player) || !player.m_7500_() && !player.m_5833_())) {
            // A server player who has disconnected is let go so logging out is not blocked.
            if (!(rider instanceof ServerPlayer serverPlayer) || !serverPlayer.m_9232_()) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onTravel(EntityTravelToDimensionEvent event) {
        release(event.getEntity());
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        release(event.getEntity());
    }

    private static void release(Entity entity) {
        // Covers both sides of a grab: the entity held by a vampire, and the vampire itself.
        if (entity.m_20202_() instanceof VampireEntity vampire) vampire.releaseGrab();
        if (entity instanceof VampireEntity vampire) vampire.releaseGrab();
    }
}

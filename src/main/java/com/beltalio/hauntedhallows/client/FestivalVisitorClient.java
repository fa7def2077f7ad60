/*
 * Registers client-only setup on the mod event bus. When Forge fires the renderer-registration
 * event, the trick-or-treater entity type gets TrickOrTreaterRenderer::new as its renderer
 * factory. When Forge fires the client reload-listener event, a new VillagerCostumes instance is
 * added as a listener. Both handlers are static and run only when those events fire.
 */
package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.registry.ModFestivalEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client setup for the festival visitors: registers the trick-or-treater renderer and the
 * {@link VillagerCostumes} reload listener.
 */
@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class FestivalVisitorClient {

    private FestivalVisitorClient() {
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModFestivalEntities.TRICK_OR_TREATER.get(), TrickOrTreaterRenderer::new);
    }

    @SubscribeEvent
    public static void reloadListeners(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener(new VillagerCostumes());
    }
}

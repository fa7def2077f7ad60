/*
 * Links the treat-trade menu type to TreatTradeScreen on the client during client setup.
 */
package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.registry.ModTreatMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class TreatTradeClient {

    private TreatTradeClient() { }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // The registration is queued through enqueueWork as deferred setup work rather than run
        // directly in the handler; the factory passes menu, inventory and title through unchanged.
        event.enqueueWork(() -> MenuScreens.m_96206_(
                ModTreatMenus.TREAT_TRADE.get(),
                (menu, inventory, title) -> new TreatTradeScreen(menu, inventory, title)));
    }
}

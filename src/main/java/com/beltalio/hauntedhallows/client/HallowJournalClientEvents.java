/*
 * Checks the Hallow Journal key mapping at the end of each client tick. For each press it asks the
 * server, through ModNetworking, to open the journal.
 */
package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.network.ModNetworking;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hauntedhallows", value = Dist.CLIENT)
public final class HallowJournalClientEvents {

    private HallowJournalClientEvents() {}

    @SubscribeEvent
    public static void handleJournalKey(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        while (ModKeyMappings.OPEN_HALLOW_JOURNAL.m_90859_()) {
            // A press that comes with no local player, or with f_91080_ set, sends nothing, and
            // the loop goes back to checking the key.
            if (minecraft.f_91074_ == null || minecraft.f_91080_ != null) {
                continue;
            }
            ModNetworking.requestOpenHallowJournal();
        }
    }
}

/*
 * Static entry points the client uses to act on server messages: each either opens a mod screen
 * built from the passed data or updates one player's bat form. The journal entry reuses an open
 * book screen when it can instead of opening a new one.
 */
package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.client.screen.GravestoneScreen;
import com.beltalio.hauntedhallows.client.screen.HallowJournalBookScreen;
import com.beltalio.hauntedhallows.client.screen.HallowJournalScreen;
import com.beltalio.hauntedhallows.client.screen.PumpkinCarvingScreen;
import com.beltalio.hauntedhallows.vampire.BatFormManager;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class ClientPacketHandler {

    private ClientPacketHandler() {
    }

    /**
     * The screen is built from the block position and the pumpkin's current design array and then
     * handed to mc.m_91152_.
     */
    public static void openCarvingScreen(BlockPos pos, long[] currentDesign) {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new PumpkinCarvingScreen(pos, currentDesign));
    }

    public static void setBatForm(int entityId, boolean active) {
        Minecraft mc = Minecraft.m_91087_();
        // With f_91073_ null there is nothing to look the entity up in, so the message is dropped.
        if (mc.f_91073_ == null) {
            return;
        }
        Entity target = mc.f_91073_.m_6815_(entityId);
        // Only a Player result changes bat-form state; any other entity, or no entity for that id
        // (instanceof on null is false), is ignored.
        if (target instanceof Player player) {
            BatFormManager.setClientState(player, active);
        }
    }

    public static void openGravestoneScreen(BlockPos pos, String first, String second) {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new GravestoneScreen(pos, first, second));
    }

    public static void openHallowJournal(List<String> discoveredBloods, String latestDiscoveredBlood, List<long[]> discoveredPumpkinDesigns, List<String> discoveredCostumeItems, List<String> discoveredCostumes, CompoundTag journalState) {
        HallowJournalScreen collections = new HallowJournalScreen(discoveredBloods, latestDiscoveredBlood, discoveredPumpkinDesigns, discoveredCostumeItems, discoveredCostumes);
        // A new HallowJournalBookScreen is opened only when updateIfOpen returns false; a true
        // result leaves the current screen in place with the new collections and journal state.
        if (!HallowJournalBookScreen.updateIfOpen(collections, journalState)) {
            Minecraft mc = Minecraft.m_91087_();
            mc.m_91152_(new HallowJournalBookScreen(collections, journalState));
        }
    }

}

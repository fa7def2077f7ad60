/*
 * Keeps the last karma state the server synced and shows it on the Karma Metronome's tooltip.
 * accept stores the packet's player id, score and enabled flag in static fields, and the logout
 * handler clears them. onTooltip shows the score only when the tooltip's entity has the stored
 * UUID; otherwise it shows a waiting line.
 */
package com.beltalio.hauntedhallows.client;

import com.beltalio.hauntedhallows.karma.Karma;
import com.beltalio.hauntedhallows.network.packet.SyncKarmaS2CPacket;
import com.beltalio.hauntedhallows.registry.ModItems;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Shows the synced karma score on the Karma Metronome's tooltip. */
@Mod.EventBusSubscriber(modid = "hauntedhallows", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientKarmaEvents {

    /**
     * Null until the first sync and again after logout, which makes every metronome tooltip show
     * the waiting line.
     */
    private static UUID playerId;
    private static int score;
    private static boolean enabled;

    private ClientKarmaEvents() {
    }

    /** Stores the karma state synced from the server. */
    public static void accept(SyncKarmaS2CPacket message) {
        playerId = message.playerId();
        score = message.score();
        enabled = message.enabled();
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        playerId = null;
        score = 0;
        enabled = false;
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        if (!event.getItemStack().m_150930_(ModItems.KARMA_METRONOME.get())) {
            return;
        }

        List<Component> tooltip = event.getToolTip();
        // A missing entity, or a UUID different from the synced one, shows the waiting line
        // instead of a score.
        if (event.getEntity() == null || !event.getEntity().m_20148_().equals(playerId)) {
            tooltip.add(Component.m_237115_("tooltip.hauntedhallows.karma_metronome.waiting")
                    .m_130940_(ChatFormatting.GRAY));
            return;
        }

        int tier = Karma.tier(score);
        ChatFormatting colour;
        // Negative karma counts as good and shows green, positive counts as bad and shows red, and
        // disabled karma or tier 0 shows gray.
        if (!enabled || tier == 0) {
            colour = ChatFormatting.GRAY;
        } else {
            colour = score < 0 ? ChatFormatting.GREEN : ChatFormatting.RED;
        }

        // With %+d and Locale.ROOT the score always carries a sign: 7 prints as +7, -5 as -5 and 0
        // as +0.
        tooltip.add(Component.m_237110_("tooltip.hauntedhallows.karma_metronome.score",
                String.format(Locale.ROOT, "%+d", score)).m_130940_(colour));

        if (!enabled) {
            tooltip.add(Component.m_237115_("tooltip.hauntedhallows.karma_metronome.disabled")
                    .m_130940_(ChatFormatting.GRAY));
        } else if (tier == 0) {
            tooltip.add(Component.m_237115_("tooltip.hauntedhallows.karma_metronome.neutral")
                    .m_130940_(colour));
        } else {
            // Any tier other than 0, 1 or 2 is shown as III.
            String roman = tier == 1 ? "I" : tier == 2 ? "II" : "III";
            String key = score < 0 ? "good" : "bad";
            tooltip.add(Component.m_237110_("tooltip.hauntedhallows.karma_metronome." + key, roman)
                    .m_130940_(colour));
        }

        tooltip.add(Component.m_237115_("tooltip.hauntedhallows.karma_metronome.sign")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}

/*
 * Sends chat messages about the Herobrine apparition. A join handler tags each apparition once
 * and, when HerobrineFestivalData.appeared returns true for the current festival, announces it to
 * all. A level tick handler asks HerobrineFestivalData.ended once every 20 ticks and announces the
 * departure when it returns true. Both handlers pass HallowCalendar's festival value, so the saved
 * data decides when each message is due.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.calendar.HallowCalendar;
import com.beltalio.hauntedhallows.entity.HerobrineApparitionEntity;
import com.beltalio.hauntedhallows.world.HerobrineFestivalData;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Broadcasts when the Herobrine apparition appears and leaves, and warns a watched player. */
@Mod.EventBusSubscriber(modid = "hauntedhallows", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HerobrineAppearanceEvents {
    /**
     * Entity tag added to an apparition the first time its join is handled.
     */
    private static final String ANNOUNCED = "hauntedhallows:appearance_announced";

    private HerobrineAppearanceEvents() {
    }

    /** Tells the player that Herobrine is watching them. */
    public static void warnTarget(ServerPlayer player) {
        // Sent only to this player, as the message key coloured dark gray.
        player.m_213846_(Component.m_237115_("message.hauntedhallows.herobrine_watching")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }

    /**
     * LOWEST priority makes this run after listeners at higher priorities on the same event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void joined(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)
                || !(event.getEntity() instanceof HerobrineApparitionEntity apparition)
                || apparition.m_19880_().contains(ANNOUNCED)) {
            return; // the tag keeps a re-added apparition from being announced again
        }
        apparition.m_20049_(ANNOUNCED);
        // The tag is added before the check, so an apparition is examined only once even when
        // appeared returns false.
        if (HerobrineFestivalData.get(level).appeared(HallowCalendar.get(level).festival())) {
            broadcast(level, "message.hauntedhallows.herobrine_joined");
        }
    }

    @SubscribeEvent
    public static void festivalTick(TickEvent.LevelTickEvent event) {
        // Runs in the END phase, only in the level keyed Level.f_46428_, and only when m_46467_ is
        // a multiple of 20.
        if (event.phase != TickEvent.Phase.END
                || !(event.level instanceof ServerLevel level)
                || !level.m_46472_().equals(Level.f_46428_)
                || level.m_46467_() % 20 != 0) {
            return;
        }
        if (HerobrineFestivalData.get(level).ended(HallowCalendar.get(level).festival())) {
            broadcast(level, "message.hauntedhallows.herobrine_left");
        }
    }

    private static void broadcast(ServerLevel level, String key) {
        // The message is built from the key string and coloured yellow, then passed with false to
        // the server-wide broadcast call.
        level.m_7654_().m_6846_().m_240416_(Component.m_237115_(key).m_130940_(ChatFormatting.YELLOW), false);
    }
}

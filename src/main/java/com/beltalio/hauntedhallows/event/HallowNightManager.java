/*
 * Decides whether festival night behaviour applies. It requires the level keyed Level.f_46428_, a
 * festival from HallowCalendar, and a night time window.
 */
package com.beltalio.hauntedhallows.event;

import com.beltalio.hauntedhallows.calendar.HallowCalendar;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public final class HallowNightManager {
    private HallowNightManager() {
    }

    public static boolean isFestivalSeason(ServerLevel level) {
        return level.m_46472_().equals(Level.f_46428_) && HallowCalendar.get(level).festival();
    }

    public static boolean isActive(ServerLevel level) {
        if (!isFestivalSeason(level)) {
            return false;
        }

        // floorMod keeps the value in 0..23999 even if it is negative. The window is 13000 to
        // 22999, so 37000 maps to 13000 (active) and 23000 is inactive.
        long timeOfDay = Math.floorMod(level.m_46468_(), 24000L);
        return timeOfDay >= 13000L && timeOfDay < 23000L;
    }
}

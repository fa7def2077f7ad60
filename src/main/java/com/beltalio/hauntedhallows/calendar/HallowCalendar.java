/*
 * Works out whether the Hallows festival is running by combining a persisted standalone day
 * counter, an optional Serene Seasons sub-season and a manual mode. get resolves the overworld for
 * whatever level it is given. It returns the cached Snapshot while both game time and day time are
 * unchanged; otherwise it advances the persisted calendar, builds a fresh Snapshot and caches it.
 * setMode and setStandaloneDay change the persisted data and then drop the cache entry, so the
 * next get recomputes instead of returning a stale snapshot.
 */
package com.beltalio.hauntedhallows.calendar;

import com.beltalio.hauntedhallows.compat.SereneSeasonsCalendarCompat;
import com.beltalio.hauntedhallows.config.HallowCalendarConfig;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;

/**
 * Dispatcher for the Haunted Hallows festival calendar.
 *
 * <p>When Serene Seasons sync is enabled and its sub-season can be read, the festival is scheduled
 * for the configured autumn window. Otherwise the built-in standalone calendar provides the
 * festival window. The persisted mode can still force festival behavior on or off.
 */
public final class HallowCalendar {
    public record Snapshot(
            HallowCalendarData.Mode mode, String source, String phase,
            boolean scheduled, boolean festival) {}

    private record Cache(long gameTime, long dayTime, Snapshot snapshot) { }

    /**
     * Keyed weakly by the overworld level, so an entry goes away once the level itself is no
     * longer referenced; a hit needs both clocks to match, so a day-time change alone also forces
     * a recompute.
     */
    private static final Map<ServerLevel, Cache> CACHE = new WeakHashMap<>();

    private HallowCalendar() { }

    public static Snapshot get(ServerLevel level) {
        ServerLevel overworld = level.m_7654_().m_129783_();
        long gameTime = overworld.m_46467_(), dayTime = overworld.m_46468_();
        Cache cached = CACHE.get(overworld);
        if (cached != null && cached.gameTime() == gameTime && cached.dayTime() == dayTime)
            return cached.snapshot();

        HallowCalendarData data = HallowCalendarData.get(overworld);
        int yearDays = HallowCalendarConfig.YEAR_DAYS.get();
        long ticks = data.advance(dayTime, yearDays, HallowCalendarConfig.INITIAL_DAY.get());
        // ticks stays in [0, yearDays*24000), so day runs from 1 to yearDays; e.g. 50,000 ticks
        // gives day 3.
        int day = (int) (ticks / 24_000L) + 1;
        // Start and length are clamped to the year length, so a config value larger than the year
        // cannot push them past it.
        int start = Math.min(HallowCalendarConfig.FESTIVAL_START_DAY.get(), yearDays);
        int length = Math.min(HallowCalendarConfig.FESTIVAL_DAYS.get(), yearDays);
        boolean scheduled = isFestivalDay(day, yearDays, start, length);
        String source = "Standalone";
        String phase = "day " + day + "/" + yearDays + "; festival starts on day " + start
                + " and lasts " + length + " days";
        if (HallowCalendarConfig.SYNC_SERENE_SEASONS.get()) {
            Optional<String> serene = SereneSeasonsCalendarCompat.readSubSeason(overworld);
            if (serene.isPresent()) {
                source = "Serene Seasons"; phase = serene.get();
                // A readable sub-season replaces both the phase text and the standalone result:
                // scheduled is true only when its name equals the configured autumn window's name.
                scheduled = phase.equals(HallowCalendarConfig.AUTUMN_WINDOW.get().name());
            } else if (SereneSeasonsCalendarCompat.hasFailed()) {
                source = "Standalone (Serene Seasons integration failed; see log)";
            }
        }
        // ON or OFF overrides the schedule, but scheduled is still reported so callers can see
        // what AUTO would give.
        boolean festival = switch (data.getMode()) {
            case AUTO -> scheduled; case ON -> true; case OFF -> false; };
        Snapshot snapshot = new Snapshot(data.getMode(), source, phase, scheduled, festival);
        CACHE.put(overworld, new Cache(gameTime, dayTime, snapshot));
        return snapshot;
    }

    public static boolean isFestivalDay(int day, int yearDays, int start, int length) {
        // Distance from the start day, wrapped over the year; e.g. day 2, year 30, start 28,
        // length 5 gives floorMod(-26, 30) = 4, which is below 5, so a window that crosses the
        // year end still counts.
        return Math.floorMod(day - start, yearDays) < Math.min(length, yearDays);
    }

    public static void setMode(ServerLevel level, HallowCalendarData.Mode mode) {
        HallowCalendarData.get(level).setMode(mode);
        invalidate(level);
    }

    public static void setStandaloneDay(ServerLevel level, int day) {
        ServerLevel overworld = level.m_7654_().m_129783_();
        HallowCalendarData.get(overworld).setDay(
                overworld.m_46468_(), day, HallowCalendarConfig.YEAR_DAYS.get());
        invalidate(overworld);
    }

    private static void invalidate(ServerLevel level) {
        CACHE.remove(level.m_7654_().m_129783_());
    }
}

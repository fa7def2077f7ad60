/*
 * Stores the manual festival mode in the overworld's saved data, together with a tick counter for
 * the position within the standalone year. advance folds changes in world time into that counter
 * on each read, and setDay jumps it to a chosen day. Each of these changes flags the data for
 * saving so it is written with the world.
 */
package com.beltalio.hauntedhallows.calendar;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persists the standalone Hallows calendar and the manual festival override.
 */
public final class HallowCalendarData extends SavedData {
    public enum Mode { AUTO, ON, OFF }
    private static final String DATA_NAME = "hauntedhallows_calendar";
    private Mode mode = Mode.AUTO;
    private boolean initialized;
    /**
     * Ticks into the current year, kept in [0, yearDays*24000) after each advance or setDay.
     */
    private long cycleTicks;
    /**
     * World time seen at the last advance; the next call adds only the difference from it.
     */
    private long lastWorldTime;

    public static HallowCalendarData get(ServerLevel level) {
        // Always fetched from the overworld's storage, so callers passing any level share one
        // instance, which is created empty on first use.
        return level.m_7654_().m_129783_().m_8895_().m_164861_(
                HallowCalendarData::load, HallowCalendarData::new, DATA_NAME);
    }

    public static HallowCalendarData load(CompoundTag tag) {
        HallowCalendarData data = new HallowCalendarData();
        // A stored name that isn't a Mode constant falls back to AUTO instead of failing the load.
        try { data.mode = Mode.valueOf(tag.m_128461_("Mode")); }
        catch (IllegalArgumentException ignored) { data.mode = Mode.AUTO; }
        data.initialized = tag.m_128471_("Initialized");
        data.cycleTicks = tag.m_128454_("CycleTicks");
        data.lastWorldTime = tag.m_128454_("LastWorldTime");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128359_("Mode", mode.name()); tag.m_128379_("Initialized", initialized);
        tag.m_128356_("CycleTicks", cycleTicks); tag.m_128356_("LastWorldTime", lastWorldTime);
        return tag;
    }

    public Mode getMode() { return mode; }

    public void setMode(Mode value) { if (mode != value) { mode = value; m_77762_(); } }

    /** Accumulate time, starting from the configured calendar day on first startup. */
    public long advance(long worldTime, int yearDays, int initialDay) {
        long yearTicks = yearDays * 24_000L;
        if (!initialized) {
            // First start lands on the configured day at the current time of day; e.g. initial day
            // 5 at world time 30,000 gives 4*24,000 + 6,000 = 102,000.
            cycleTicks = (Math.min(initialDay, yearDays) - 1L) * 24_000L
                    + Math.floorMod(worldTime, 24_000L);
            initialized = true;
            lastWorldTime = worldTime;
            m_77762_();
        } else if (worldTime != lastWorldTime) {
            // Adds the world-time change taken modulo the year, so time moving backwards moves the
            // calendar back; e.g. 30 days (720,000 ticks), counter 700,000, last 1,000,000, now
            // 1,030,000: 700,000 + 310,000 - 280,000 = 730,000, which wraps to 10,000, day 1.
            cycleTicks = Math.floorMod(
                    Math.floorMod(cycleTicks, yearTicks)
                            + Math.floorMod(worldTime, yearTicks)
                            - Math.floorMod(lastWorldTime, yearTicks),
                    yearTicks);
            lastWorldTime = worldTime;
            m_77762_();
        }
        // Renormalizes even when no time passed, which covers a year shortened in config and an
        // initial day below 1 that left the counter negative.
        long normalized = Math.floorMod(cycleTicks, yearTicks);
        if (normalized != cycleTicks) { cycleTicks = normalized; m_77762_(); }
        return cycleTicks;
    }

    /** Move the standalone calendar to a 1-based year day at the current time of day. */
    public void setDay(long worldTime, int day, int yearDays) {
        initialized = true;
        cycleTicks = (day - 1L) * 24_000L + Math.floorMod(worldTime, 24_000L);
        // Days outside 1..yearDays wrap; with 30 days, day 32 lands on day 2.
        cycleTicks = Math.floorMod(cycleTicks, yearDays * 24_000L);
        lastWorldTime = worldTime;
        m_77762_();
    }
}

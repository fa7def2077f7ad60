/*
 * Holds a player's werewolf curse and boss-encounter progress in a private compound tag, using a
 * lunar cycle of eight days of 24000 ticks each. Infection records the next full-moon day. update,
 * given day time and game time, awakens the player from that night on, starts the first change on
 * the first night after awakening, completes it 140 ticks later, and from then on sets Transformed
 * only at night. The encounter stage moves among UNMET, INTRO, REMATCH and DEFEATED, with a stored
 * site and rematch day that rematchReady checks.
 */
package com.beltalio.hauntedhallows.werewolf;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class LycanthropyState {
    /**
     * These stage numbers are the values persisted under EncounterStage, so changing them changes
     * the meaning of saved data.
     */
    public static final int UNMET = 0;
    public static final int REMATCH = 1;

    public static final int DEFEATED = 2;
    public static final int INTRO = 3;

    private final CompoundTag data;

    /**
     * Every read and write goes through data; callers must store the result of save for changes to
     * persist.
     */
    public LycanthropyState(CompoundTag saved) {
        this.data = saved.m_6426_();
    }

    public CompoundTag save() {
        return data.m_6426_();
    }

    public boolean isInfected() {
        return data.m_128471_("Infected");
    }

    public boolean hasAwakened() {
        return data.m_128471_("Awakened");
    }

    /**
     * Also requires infection, so a Transformed flag left after a cure is ignored.
     */
    public boolean isTransformed() {
        return isInfected() && data.m_128471_("Transformed");
    }

    public int encounterStage() {
        return data.m_128451_("EncounterStage");
    }

    public long firstEligibleMoonDay() {
        return data.m_128454_("FirstMoonDay");
    }

    /**
     * Full moons fall on days that are multiples of 8, and the result is the next one strictly
     * after the current day. Example: day time 50000 is day 2 in month 0, giving day 8; day 8
     * itself (time 192000) gives 16.
     */
    public static long nextFullMoonDay(long dayTime) {
        final long day = Math.floorDiv(dayTime, 24000L);
        final long completedLunarMonths = Math.floorDiv(day, 8L);

        return (completedLunarMonths + 1L) * 8L;
    }

    public boolean markIntroStarted(
            ResourceKey<Level> dimension,
            BlockPos position,
            long dayTime
    ) {
        // Only the first intro, starting from UNMET, takes effect; any other stage returns false
        // with no changes.
        if (encounterStage() != UNMET) {
            return false;
        }

        data.m_128405_("EncounterStage", INTRO);
        data.m_128356_("RematchMoonDay", nextFullMoonDay(dayTime));
        data.m_128359_("SiteDimension", dimension.m_135782_().toString());
        data.m_128356_("SitePosition", position.m_121878_());

        return true;
    }

    /**
     * Falls back to the infection's first moon day when no rematch day is stored.
     */
    public long rematchMoonDay() {
        return data.m_128441_("RematchMoonDay")
                ? data.m_128454_("RematchMoonDay")
                : firstEligibleMoonDay();
    }
    /**
     * Requires stage REMATCH or INTRO, a readable site, a day on or after the rematch day that is
     * a multiple of 8, and a time of day in [13000, 23000). Example: day time 205000 is day 8 at
     * time 13000, which passes if the rematch day is 8 or earlier.
     */
    public boolean rematchReady(long dayTime) {
        final long day = Math.floorDiv(dayTime, 24000L);
        final long time = Math.floorMod(dayTime, 24000L);

        return (encounterStage() == REMATCH || encounterStage() == INTRO)
                && encounterSite() != null
                && day >= rematchMoonDay()
                && Math.floorMod(day, 8L) == 0L
                && time >= 13000L
                && time < 23000L;
    }


    /**
     * Returns null when the stored dimension string does not parse or no position is stored; the
     * position is stored as a single long.
     */
    public GlobalPos encounterSite() {
        final ResourceLocation dimension = ResourceLocation.m_135820_(
                data.m_128461_("SiteDimension")
        );

        if (dimension == null || !data.m_128441_("SitePosition")) {
            return null;
        }

        return GlobalPos.m_122643_(
                ResourceKey.m_135785_(Registries.f_256858_, dimension),
                BlockPos.m_122022_(data.m_128454_("SitePosition"))
        );
    }

    public boolean infect(
            ResourceKey<Level> dimension,
            BlockPos position,
            long dayTime
    ) {
        // A repeat infection is ignored, which preserves FirstMoonDay and any progress.
        if (isInfected()) {
            return false;
        }

        data.m_128379_("Infected", true);
        data.m_128379_("Awakened", false);
        data.m_128379_("Transformed", false);

        // Resets first-change progress so that it starts again after the coming full moon.
        data.m_128473_("FirstChangeStart");
        data.m_128379_("FirstChangeComplete", false);

        data.m_128356_("FirstMoonDay", nextFullMoonDay(dayTime));

        // The rematch day is reset when it is missing or when the stage is INTRO or DEFEATED, but
        // kept during an ongoing REMATCH.
        if (!data.m_128441_("RematchMoonDay")
                || encounterStage() == INTRO
                || encounterStage() == DEFEATED) {
            data.m_128356_("RematchMoonDay", nextFullMoonDay(dayTime));
        }

        // The site moves to the infection point unless a REMATCH with a readable site already
        // exists; this also moves UNMET, INTRO or DEFEATED to REMATCH.
        if (encounterStage() != REMATCH || encounterSite() == null) {
            data.m_128405_("EncounterStage", REMATCH);
            data.m_128359_("SiteDimension", dimension.m_135782_().toString());
            data.m_128356_("SitePosition", position.m_121878_());
        }

        return true;
    }

    public boolean hasStartedFirstChange() {
        return data.m_128441_("FirstChangeStart");
    }

    public boolean hasCompletedFirstChange() {
        return data.m_128471_("FirstChangeComplete");
    }

    public long firstChangeStart() {
        return data.m_128454_("FirstChangeStart");
    }

    public boolean isChanging() {
        return isInfected()
                && hasStartedFirstChange()
                && !hasCompletedFirstChange();
    }


    /**
     * Order matters: each step sees the flags set by the steps before it, so one call can awaken
     * the player and start the first change. Day time drives the night and moon checks, while game
     * time measures the first change.
     */
    public void update(long dayTime, long gameTime) {
        if (!isInfected()) {
            data.m_128379_("Transformed", false);
            return;
        }

        final long day = Math.floorDiv(dayTime, 24000L);
        final long time = Math.floorMod(dayTime, 24000L);
        final boolean night = time >= 13000L && time < 23000L;
        final long moonDay = firstEligibleMoonDay();

        // Awakens from time 13000 on the moon day or at any time on a later day; with moon day 8,
        // that means day time 205000 or later.
        if (!hasAwakened()
                && (day > moonDay || (day == moonDay && time >= 13000L))) {
            data.m_128379_("Awakened", true);
        }

        if (hasAwakened()
                && night
                && !hasStartedFirstChange()) {
            data.m_128356_("FirstChangeStart", gameTime);
        }

        // 140 ticks is 7 seconds at 20 ticks per second.
        if (hasStartedFirstChange()
                && gameTime - firstChangeStart() >= 140L) {
            data.m_128379_("FirstChangeComplete", true);
        }

        // Recomputed on every call, so it turns false outside the night window.
        data.m_128379_(
                "Transformed",
                hasAwakened()
                        && night
                        && hasCompletedFirstChange()
        );
    }

    /**
     * Leaves EncounterStage, RematchMoonDay and the site untouched.
     */
    public void cure() {
        data.m_128379_("Infected", false);
        data.m_128379_("Awakened", false);
        data.m_128379_("Transformed", false);

        data.m_128473_("FirstMoonDay");

        data.m_128473_("FirstChangeStart");
        data.m_128379_("FirstChangeComplete", false);
    }
    /**
     * Sets DEFEATED after the cure, so rematchReady stays false until a new infection moves the
     * stage back to REMATCH.
     */
    public void bossDefeated() {
        cure();
        data.m_128405_("EncounterStage", DEFEATED);
    }
}

/*
 * Drives a started game through chat commands and world-time jumps, and checks the standalone
 * festival calendar by reading the line the calendar command prints. Each test starts the game in
 * its own temporary world directory, so the saved calendar and the edited config carry over only
 * between starts within one test. Days advance in steps of 24000 ticks of /time add. The scheduled
 * festival, the mode override and nighttime activity are checked separately.
 */
package com.beltalio.hauntedhallows.calendar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltalio.hauntedhallows.event.HallowNightManager;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HallowCalendarTest {
    /**
     * A fresh directory for each test; the restart in the first test and the config edit in the
     * third rely on starting a second game in this same directory.
     */
    @TempDir
    Path world;

    /**
     * Takes the first output line with the calendar prefix and throws if the command printed none,
     * so a missing or reworded line fails here instead of being compared as null.
     */
    private static String calendarLine(Main game) {
        return game.run("/hallownight calendar").stream().filter(l -> l.startsWith("[chat] Calendar: ")).findFirst().orElseThrow();
    }

    @Test
    void theStandaloneYearAdvancesWithTheDayTimeAndSchedulesTheFestival() {
        Main game = Main.start(world);
        ServerLevel overworld = game.server.m_129783_();
        // The year starts on day 1 of 96; the festival begins on day 57, so nothing is scheduled
        // yet.
        assertEquals("[chat] Calendar: Standalone | day 1/96; festival starts on day 57 and lasts 7 days | Scheduled festival: NO",
                calendarLine(game));
        game.run("/time add 24000");
        assertTrue(calendarLine(game).contains("day 2/96"));
        // Fifty-five more days from day 2 land on day 57, the festival's first day, so it is now
        // scheduled.
        game.run("/time add " + 55 * 24000);
        assertEquals("[chat] Calendar: Standalone | day 57/96; festival starts on day 57 and lasts 7 days | Scheduled festival: YES",
                calendarLine(game));
        assertTrue(HallowNightManager.isFestivalSeason(overworld));
        // Festival season alone does not make the event active; it also needs night, which the
        // next command sets.
        assertFalse(HallowNightManager.isActive(overworld), "by day");
        game.run("/time set 14000");
        assertTrue(HallowNightManager.isActive(overworld));
        assertTrue(game.run("/hallownight status").contains("[chat] HallowNight: RUNNING | Mode: AUTO | Festival: YES"));
        // A second level taken from the server stays inactive while the first one is running.
        assertFalse(HallowNightManager.isActive(game.server.m_129880_(Level.f_46429_)), "the overworld only");
        // Seven days from day 57 reach day 64, one past the last festival day, 63 (57 + 7 - 1).
        game.run("/time add " + 7 * 24000);
        assertTrue(calendarLine(game).contains("day 64/96"));
        assertFalse(HallowNightManager.isFestivalSeason(overworld));
        game.stop();

        // Starting again in the same directory must load the saved day instead of the configured
        // initial day.
        game = Main.start(world);
        assertTrue(calendarLine(game).contains("day 64/96"), "kept across a restart");
        game.stop();
    }

    @Test
    void modeAndDayCommandsOverrideAndMoveTheCalendar() {
        Main game = Main.start(world);
        // Mode ON forces the festival flag whatever the scheduled day is.
        assertTrue(game.run("/hallownight mode on").contains("[chat] HallowNight mode: ON (nighttime activity only)"));
        assertTrue(HallowCalendar.get(game.server.m_129783_()).festival());
        List<String> moved = game.run("/hallownight calendar day 60");
        assertTrue(moved.contains("[chat] Standalone calendar set to day 60. World time was not changed."));
        assertTrue(moved.contains("[chat] HallowNight: DORMANT | Mode: ON | Festival: YES"));
        // Dividing the world's time by 24000 still gives 0, so setting the calendar day moved only
        // the calendar's own count.
        assertEquals(0, game.server.m_129783_().m_46468_() / 24000, "the world clock is untouched");
        assertTrue(game.run("/hallownight mode off").contains("[chat] HallowNight mode: OFF"));
        assertTrue(calendarLine(game).endsWith("Scheduled festival: YES"));
        // With mode OFF the schedule still says YES for day 60 (inside 57 to 63), yet the season
        // is reported as off; AUTO follows the schedule again.
        assertFalse(HallowNightManager.isFestivalSeason(game.server.m_129783_()));
        assertTrue(game.run("/hallownight mode auto").contains("[chat] HallowNight mode: AUTO"));
        assertTrue(HallowNightManager.isFestivalSeason(game.server.m_129783_()));

        assertTrue(game.run("/hallownight calendar day 97").contains("[chat] Day must be between 1 and 96."));
        // Day 0 is refused by the argument's lower bound before the command runs, while 97 reaches
        // the command's own range check; neither one moves the day, which stays 60.
        assertTrue(game.run("/hallownight calendar day 0").contains("[chat] Integer must not be less than 1, found 0"));
        assertTrue(calendarLine(game).contains("day 60/96"));
        game.stop();
    }

    @Test
    void theConfigShapesTheYearAndTheFestivalWrapsAroundIt() throws Exception {
        Main.start(world).stop();
        // The first start wrote the default config; the saved calendar is deleted so that the next
        // start takes its day from initialDay rather than from the saved day 1.
        Files.deleteIfExists(world.resolve("data/hauntedhallows_calendar.dat"));
        Path file = world.resolve("serverconfig/hauntedhallows-calendar.toml");
        Files.writeString(file, Files.readString(file).replace("yearDays = 96", "yearDays = 10")
                .replace("festivalStartDay = 57", "festivalStartDay = 9").replace("festivalDays = 7", "festivalDays = 3")
                .replace("initialDay = 1", "initialDay = 10"));
        Main game = Main.start(world);
        // A 3-day festival from day 9 in a 10-day year covers days 9, 10 and 1, so day 10 is
        // scheduled.
        assertEquals("[chat] Calendar: Standalone | day 10/10; festival starts on day 9 and lasts 3 days | Scheduled festival: YES",
                calendarLine(game));
        game.run("/time add 24000");
        assertTrue(calendarLine(game).contains("day 1/10; festival starts on day 9 and lasts 3 days | Scheduled festival: YES"),
                "the festival wraps into the next year");
        game.run("/time add 24000");
        // Day 2 is the first day after the festival that wrapped into the new year.
        assertTrue(calendarLine(game).contains("day 2/10; festival starts on day 9 and lasts 3 days | Scheduled festival: NO"));
        assertTrue(game.run("/hallownight calendar day 11").contains("[chat] Day must be between 1 and 10."));
        assertTrue(calendarLine(game).contains("Calendar: Standalone |"), "without Serene Seasons");
        game.stop();
    }
}

/*
 * Adds calendar and mode subcommands under a root built elsewhere and applies their effects to the
 * calendar stored for the command's level. setMode and showStatus are public because the admin
 * setting handlers call them too, so mode changes and status lines read the same from either entry
 * point. setDay checks its input against the configured year length and the current calendar
 * source before writing anything, then prints the updated status.
 */
package com.beltalio.hauntedhallows.command;

import com.beltalio.hauntedhallows.calendar.HallowCalendar;
import com.beltalio.hauntedhallows.calendar.HallowCalendarData;
import com.beltalio.hauntedhallows.config.HallowCalendarConfig;
import com.beltalio.hauntedhallows.event.HallowNightManager;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/** Calendar and mode subcommands added to the /hallownight tree. */
public final class HallowCalendarCommands {
    private HallowCalendarCommands() {}

    /**
     * Each Mode constant becomes a literal named by its lowercased name, so Mode.ON is typed as
     * "mode on", and each lambda captures its own constant. The calendar node shows status when
     * typed bare, and its day argument accepts integers of 1 or more.
     */
    public static void addTo(LiteralArgumentBuilder<CommandSourceStack> root) {
        // One literal per calendar mode: /hallownight mode <mode>
        var mode = Commands.m_82127_("mode");
        for (HallowCalendarData.Mode value : HallowCalendarData.Mode.values()) {
            mode.then(Commands.m_82127_(value.name().toLowerCase(Locale.ROOT))
                    .executes(context -> setMode(context.getSource(), value)));
        }
        root.then(mode);

        // A standalone calendar day setter. It never changes world time.
        root.then(Commands.m_82127_("calendar")
                .executes(context -> showStatus(context.getSource()))
                .then(Commands.m_82127_("day")
                        .then(Commands.m_82129_("day", IntegerArgumentType.integer(1))
                                .executes(context -> setDay(context.getSource(), IntegerArgumentType.getInteger(context, "day"))))));
    }

    /**
     * Writes the mode through HallowCalendar and always returns 1. Only the ON message gets the
     * nighttime-only note.
     */
    public static int setMode(CommandSourceStack source, HallowCalendarData.Mode mode) {
        HallowCalendar.setMode(source.m_81372_(), mode);
        source.m_288197_(() -> Component.m_237113_("HallowNight mode: " + mode
                + (mode == HallowCalendarData.Mode.ON ? " (nighttime activity only)" : "")), true);
        return 1;
    }

    /**
     * Both lines come from one calendar snapshot, plus HallowNightManager.isActive on the level
     * from m_129783_. RUNNING and Festival are therefore read from separate sources and are
     * reported separately.
     */
    public static int showStatus(CommandSourceStack source) {
        HallowCalendar.Snapshot state = HallowCalendar.get(source.m_81372_());
        boolean running = HallowNightManager.isActive(source.m_81377_().m_129783_());
        source.m_288197_(() -> Component.m_237113_("HallowNight: " + (running ? "RUNNING" : "DORMANT")
                + " | Mode: " + state.mode()
                + " | Festival: " + (state.festival() ? "YES" : "NO")), false);
        source.m_288197_(() -> Component.m_237113_("Calendar: " + state.source()
                + " | " + state.phase()
                + " | Scheduled festival: " + (state.scheduled() ? "YES" : "NO")), false);
        return 1;
    }

    private static int setDay(CommandSourceStack source, int day) {
        // The argument only enforces the lower bound of 1, so the upper bound is read from config
        // when the command runs. With YEAR_DAYS at 30, day 31 is rejected and the command returns
        // 0.
        if (day > HallowCalendarConfig.YEAR_DAYS.get()) {
            source.m_81352_(Component.m_237113_("Day must be between 1 and " + HallowCalendarConfig.YEAR_DAYS.get() + "."));
            return 0;
        }
        // Refuses while the snapshot names Serene Seasons as the calendar source, leaving the
        // standalone day untouched.
        if (HallowCalendar.get(source.m_81372_()).source().equals("Serene Seasons")) {
            source.m_81352_(Component.m_237113_("Serene Seasons is controlling the calendar. Use its /season command, or disable syncSereneSeasons in the calendar config."));
            return 0;
        }
        HallowCalendar.setStandaloneDay(source.m_81372_(), day);
        source.m_288197_(() -> Component.m_237113_("Standalone calendar set to day " + day + ". World time was not changed."), true);
        // Returns showStatus's 1 after printing the new calendar state.
        return showStatus(source);
    }
}

/*
 * Defines the Forge config spec for the festival calendar: a switch to follow Serene Seasons, the
 * sub-season used as the festival window, and the standalone year length, festival start, festival
 * length and initial day. All values are created in one static block inside a calendar section,
 * and SPEC is built last so it holds every entry.
 */
package com.beltalio.hauntedhallows.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class HallowCalendarConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue SYNC_SERENE_SEASONS;
    public static final ForgeConfigSpec.EnumValue<AutumnWindow> AUTUMN_WINDOW;
    public static final ForgeConfigSpec.IntValue YEAR_DAYS;
    public static final ForgeConfigSpec.IntValue FESTIVAL_START_DAY;
    public static final ForgeConfigSpec.IntValue FESTIVAL_DAYS;
    public static final ForgeConfigSpec.IntValue INITIAL_DAY;

    public enum AutumnWindow { EARLY_AUTUMN, MID_AUTUMN, LATE_AUTUMN }

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("calendar");
        SYNC_SERENE_SEASONS = builder
                .comment("Follow Serene Seasons when installed. Otherwise use the standalone calendar.")
                .define("syncSereneSeasons", true);
        AUTUMN_WINDOW = builder
                .comment("The whole selected sub-season is the festival; its length follows Serene Seasons.")
                .defineEnum("autumnWindow", AutumnWindow.MID_AUTUMN);
        // Each integer is range-checked only on its own, from 1 to 100000; nothing here keeps
        // festivalStartDay plus festivalDays within yearDays.
        YEAR_DAYS = builder.comment("Standalone year length in Minecraft days.")
                .defineInRange("yearDays", 96, 1, 100_000);
        FESTIVAL_START_DAY = builder.comment("Standalone festival starts after 56 preparation days.")
                .defineInRange("festivalStartDay", 57, 1, 100_000);
        FESTIVAL_DAYS = builder.comment("Standalone festival duration in Minecraft days.")
                .defineInRange("festivalDays", 7, 1, 100_000);
        INITIAL_DAY = builder
                .comment("Starting calendar day for a new world.", "Changing this does not reset an existing calendar.")
                .defineInRange("initialDay", 1, 1, 100_000);
        // pop closes the calendar section before build; any entry defined after build would be
        // missing from SPEC.
        builder.pop();
        SPEC = builder.build();
    }

    private HallowCalendarConfig() {}
}

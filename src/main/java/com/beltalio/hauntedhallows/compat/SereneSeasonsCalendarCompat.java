/*
 * Reads the current Serene Seasons sub-season for a level by reflection and returns its enum
 * constant name, or empty. Every read is gated by isInstalled, and two static flags plus two
 * cached Method handles are shared across calls: the first read looks the methods up once, and any
 * failure sets failed, after which every read returns empty until restart.
 */
package com.beltalio.hauntedhallows.compat;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;

import org.slf4j.Logger;

/**
 * Isolates every reflective call to Serene Seasons behind a runtime mod check.
 */
public final class SereneSeasonsCalendarCompat {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static boolean attempted;
    private static boolean failed;
    private static Method getSeasonState;
    private static Method getSubSeason;

    private SereneSeasonsCalendarCompat() {
    }

    public static boolean isInstalled() {
        return ModList.get().isLoaded("sereneseasons");
    }

    public static boolean hasFailed() {
        return failed;
    }

    public static Optional<String> readSubSeason(ServerLevel overworld) {
        if (!isInstalled() || failed) {
            return Optional.empty();
        }
        try {
            if (!attempted) {
                // Set before the lookups so a throwing lookup is not repeated; the catch then sets
                // failed, so later calls return early instead of reaching invoke with null
                // handles.
                attempted = true;
                // Reflection keeps Haunted Hallows operable when the optional mod is absent.
                Class<?> helper = Class.forName("sereneseasons.api.season.SeasonHelper");
                Class<?> state = Class.forName("sereneseasons.api.season.ISeasonState");
                getSeasonState = helper.getMethod("getSeasonState", Level.class);
                getSubSeason = state.getMethod("getSubSeason");
            }
            // getSeasonState is invoked as a static method, hence the null receiver.
            Object seasonState = getSeasonState.invoke(null, overworld);
            Object subSeason = getSubSeason.invoke(seasonState);
            // Only an enum result is accepted; any other value goes through the catch below like
            // any other failure.
            if (!(subSeason instanceof Enum<?> constant)) {
                throw new IllegalStateException("Serene Seasons returned an unexpected sub-season value");
            }
            return Optional.of(constant.name());
        } catch (ReflectiveOperationException | LinkageError | RuntimeException exception) {
            failed = true;
            LOGGER.warn("Haunted Hallows could not read Serene Seasons. Using the standalone calendar until restart.", exception);
            return Optional.empty();
        }
    }
}

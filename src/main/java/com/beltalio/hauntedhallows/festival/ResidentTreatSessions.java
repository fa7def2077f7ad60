package com.beltalio.hauntedhallows.festival;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Villagers currently serving a treat trade. A busy resident refuses every
 * other interaction until its session ends.
 */
public final class ResidentTreatSessions {

    /**
     * A single static set for all levels; it lasts until cleared. Calling start twice and end once
     * still frees the villager.
     */
    private static final Set<UUID> BUSY = new HashSet<>();

    private ResidentTreatSessions() {
    }

    public static void start(UUID villager) {
        BUSY.add(villager);
    }

    public static void end(UUID villager) {
        BUSY.remove(villager);
    }

    public static boolean busy(UUID villager) {
        return BUSY.contains(villager);
    }

    public static void clear() {
        BUSY.clear();
    }
}

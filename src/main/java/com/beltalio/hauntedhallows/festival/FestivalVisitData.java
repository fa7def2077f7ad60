/*
 * Per-level saved data that rations festival visitor groups for each host UUID within one night.
 * ready starts a new night when the night number changes, makes a newly seen host wait
 * FIRST_DELAY, and reports whether the host has groups left and its wait has passed. started
 * counts one group and moves the next allowed time; retryLater only moves it. Each change marks
 * the data dirty so it is saved.
 */
package com.beltalio.hauntedhallows.festival;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class FestivalVisitData extends SavedData {
    public static final int MAX_GROUPS = 3;
    public static final int FIRST_DELAY = 400;

    private static final class Host {
        int groups;
        long next;
        Host(int groups, long next) { this.groups = groups; this.next = next; }
    }

    /**
     * Long.MIN_VALUE means no night has been seen yet, so the first real night always triggers a
     * reset.
     */
    private long night = Long.MIN_VALUE;
    private final Map<UUID, Host> hosts = new HashMap<>();

    public static FestivalVisitData get(ServerLevel level) {
        return level.m_8895_().m_164861_(FestivalVisitData::load,
            FestivalVisitData::new, "hauntedhallows_festival_visits");
    }

    // Resets all hosts when a new night starts; a newly seen host waits FIRST_DELAY before its first group
    public boolean ready(UUID owner, long currentNight, long now) {
        if (night != currentNight) { night = currentNight; hosts.clear(); m_77762_(); }
        Host host = hosts.get(owner);
        // Returns false on the first call for a host. For example, a host first seen at tick 1000
        // can be ready from tick 1400.
        if (host == null) { hosts.put(owner, new Host(0, now + FIRST_DELAY)); m_77762_(); return false; }
        return host.groups < MAX_GROUPS && now >= host.next;
    }

    public void retryLater(UUID owner, long now) {
        Host host = hosts.get(owner);
        // Owners that ready has not registered are ignored.
        if (host != null) { host.next = now + FIRST_DELAY; m_77762_(); }
    }

    public void started(UUID owner, long now, int delay) {
        Host host = hosts.get(owner);
        // The delay is raised to at least FIRST_DELAY; for example, a delay of 100 at tick 5000
        // sets the next time to 5400, and a third group reaches MAX_GROUPS.
        if (host != null) { host.groups++; host.next = now + Math.max(FIRST_DELAY, delay); m_77762_(); }
    }

    public static FestivalVisitData load(CompoundTag tag) {
        FestivalVisitData data = new FestivalVisitData();
        data.night = tag.m_128441_("Night") ? tag.m_128454_("Night") : Long.MIN_VALUE;
        // Reads compound entries (tag type 10), skips entries without an owner and clamps negative
        // group counts to 0.
        ListTag list = tag.m_128437_("Hosts", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag host = list.m_128728_(i);
            if (host.m_128403_("Owner")) data.hosts.put(host.m_128342_("Owner"),
                new Host(Math.max(0, host.m_128451_("Groups")), host.m_128454_("Next")));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128356_("Night", night);
        ListTag list = new ListTag();
        hosts.forEach((owner, host) -> {
            CompoundTag value = new CompoundTag();
            value.m_128362_("Owner", owner);
            value.m_128405_("Groups", host.groups);
            value.m_128356_("Next", host.next);
            list.add(value);
        });
        tag.m_128365_("Hosts", list);
        return tag;
    }
}

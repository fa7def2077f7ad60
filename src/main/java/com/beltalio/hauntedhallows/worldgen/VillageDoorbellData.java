/*
 * Saves two sets of packed chunk keys per level: chunks waiting for doorbell placement and chunks
 * already finished. Automatic enqueues skip finished chunks, while manual ones reopen them.
 * Completed entries are read only from tags written at version 2 or later.
 */
package com.beltalio.hauntedhallows.worldgen;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class VillageDoorbellData extends SavedData {
    private final Set<Long> pending = new HashSet<>();
    private final Set<Long> completed = new HashSet<>();

    public static VillageDoorbellData get(ServerLevel level) {
        // Loads the data from, or creates it under, the "hauntedhallows_village_doorbells" storage
        // name.
        return level.getDataStorage().computeIfAbsent(VillageDoorbellData::load, VillageDoorbellData::new, "hauntedhallows_village_doorbells");
    }

    public Set<Long> pending() {
        // Returns a copy, so callers cannot change the pending set.
        return Set.copyOf(pending);
    }

    public boolean isPending(long chunk) {
        return pending.contains(chunk);
    }

    /**
     * A manual enqueue clears completion and marks the data dirty even when the chunk was already
     * pending; the return value reports only whether it was newly added.
     */
    public boolean enqueue(long chunk, boolean manual) {
        if (!manual && completed.contains(chunk)) return false;
        if (manual) completed.remove(chunk);
        boolean added = pending.add(chunk);
        if (added || manual) setDirty();
        return added;
    }

    public void complete(long chunk, boolean village) {
        boolean changed = pending.remove(chunk);
        // Only a village result records completion; otherwise the chunk just leaves pending and
        // can be enqueued again.
        if (village) changed |= completed.add(chunk);
        if (changed) setDirty();
    }

    public static VillageDoorbellData load(CompoundTag tag) {
        VillageDoorbellData data = new VillageDoorbellData();
        for (long value : tag.getLongArray("Pending")) data.pending.add(value);
        // Completed entries are only read from PlacementVersion 2 onwards.
        if (tag.getInt("PlacementVersion") >= 2) {
            for (long value : tag.getLongArray("Completed")) data.completed.add(value);
        }
        // A chunk found in both sets is dropped from pending.
        data.pending.removeAll(data.completed);
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag) {
        tag.putInt("PlacementVersion", 2);
        tag.putLongArray("Pending", pending.stream().mapToLong(Long::longValue).toArray());
        tag.putLongArray("Completed", completed.stream().mapToLong(Long::longValue).toArray());
        return tag;
    }
}

/*
 * Stores, per level, which villager lives behind which doorbell, as two maps that are always kept
 * inverse to each other. Bell positions are packed into longs and used as keys. assign and
 * unassign are the only calls that change the maps, and assign first removes both the bell's old
 * resident and the resident's old bell. Saving writes one compound per bell. Loading replays each
 * saved entry through assign, then clears the dirty flag.
 */
package com.beltalio.hauntedhallows.festival;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Saved mapping between doorbell positions and the villagers who live behind
 * them.
 *
 * <p>
 * One resident, one door. Assigning a resident to a new bell releases both the
 * bell's previous resident and the resident's previous bell.
 */
public final class DoorbellResidents extends SavedData {

    private static final String NAME = "hauntedhallows_doorbell_residents";

    /**
     * Bell key to resident, the inverse of bells; every change goes through assign or unassign so
     * the two maps never disagree.
     */
    private final Map<Long, UUID> residents = new HashMap<>();
    private final Map<UUID, Long> bells = new HashMap<>();

    public static DoorbellResidents get(ServerLevel level) {
        // Each ServerLevel has its own instance under NAME, read from storage through load or
        // created empty.
        return level.m_8895_().m_164861_(DoorbellResidents::load, DoorbellResidents::new, NAME);
    }

    public UUID residentAt(BlockPos bell) {
        return residents.get(bell.m_121878_());
    }

    public BlockPos bellFor(UUID resident) {
        Long pos = bells.get(resident);
        return pos == null ? null : BlockPos.m_122022_(pos);
    }

    public void assign(BlockPos bell, UUID resident) {
        // For example, with A at bell X and B at bell Y, assign(X, B) drops A from X, frees Y and
        // then links X with B, leaving A and Y unassigned.
        unassign(bell);
        BlockPos oldBell = bellFor(resident);
        if (oldBell != null) {
            unassign(oldBell);
        }
        residents.put(bell.m_121878_(), resident);
        bells.put(resident, bell.m_121878_());
        // m_77762_ runs on every assign; in unassign it runs only when the bell actually had a
        // resident.
        m_77762_();
    }

    public void unassign(BlockPos bell) {
        UUID previous = residents.remove(bell.m_121878_());
        if (previous != null) {
            bells.remove(previous);
            m_77762_();
        }
    }

    public static DoorbellResidents load(CompoundTag tag) {
        DoorbellResidents data = new DoorbellResidents();
        // 10 is the compound tag type, 4 the long tag type
        ListTag list = tag.m_128437_("Residents", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            // Entries without a Villager, or whose Bell is not a long, are skipped silently.
            if (entry.m_128403_("Villager") && entry.m_128425_("Bell", 4)) {
                // Loading goes through assign, so a duplicate bell or villager in the saved list
                // is settled by the later entry.
                data.assign(BlockPos.m_122022_(entry.m_128454_("Bell")), entry.m_128342_("Villager"));
            }
        }
        // m_77760_(false) undoes the m_77762_ calls that assign made while loading, so data just
        // read is not treated as changed.
        data.m_77760_(false);
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        // Only the residents map is written, because load rebuilds bells through assign.
        residents.forEach((bell, villager) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128356_("Bell", bell);
            entry.m_128362_("Villager", villager);
            list.add(entry);
        });
        tag.m_128365_("Residents", list);
        return tag;
    }
}

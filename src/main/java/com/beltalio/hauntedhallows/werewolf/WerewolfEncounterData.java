/*
 * Keeps a map from boss id to encounter position and serializes it as an Active list of Boss/Site
 * entries. get loads or creates this data under a fixed name, through a chain of calls that starts
 * from the level it is given. reserve and release update the map, and occupied tests whether any
 * reserved position lies within 192 blocks. Positions carry no dimension, so occupied compares
 * sites regardless of dimension.
 */
package com.beltalio.hauntedhallows.werewolf;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class WerewolfEncounterData extends SavedData {
    private final Map<UUID, BlockPos> active = new HashMap<>();

    public static WerewolfEncounterData get(ServerLevel level) {
        return level.m_7654_().m_129783_()
                .m_8895_()
                .m_164861_(
                        WerewolfEncounterData::load,
                        WerewolfEncounterData::new,
                        "hauntedhallows_werewolf_encounters"
                );
    }

    /**
     * Compares squared distance with 192 squared (36864), so a site exactly 192 blocks away counts
     * as occupied.
     */
    public boolean occupied(BlockPos site) {
        return active.values()
                .stream()
                .anyMatch(position -> position.m_123331_(site) <= 192.0D * 192.0D);
    }

    /**
     * Reserving the same boss again replaces its previous site.
     */
    public void reserve(UUID boss, BlockPos site) {
        active.put(boss, site.m_7949_());
        m_77762_();
    }

    /**
     * m_77762_ is called only when an entry was actually removed.
     */
    public void release(UUID boss) {
        if (active.remove(boss) != null) {
            m_77762_();
        }
    }

    /**
     * Entries missing either key are skipped, and a later entry with the same Boss id overwrites
     * an earlier one.
     */
    public static WerewolfEncounterData load(CompoundTag tag) {
        final WerewolfEncounterData data = new WerewolfEncounterData();
        // 10 is the compound tag type
        final ListTag entries = tag.m_128437_("Active", 10);

        for (int i = 0; i < entries.size(); i++) {
            final CompoundTag entry = entries.m_128728_(i);

            if (!entry.m_128403_("Boss") || !entry.m_128441_("Site")) {
                continue;
            }

            data.active.put(
                    entry.m_128342_("Boss"),
                    BlockPos.m_122022_(entry.m_128454_("Site"))
            );
        }

        return data;
    }

    /**
     * Writes each map entry as a compound with Boss and Site, packing the position into one long
     * that load reads back.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        final ListTag entries = new ListTag();

        active.forEach((uuid, position) -> {
            final CompoundTag entry = new CompoundTag();

            entry.m_128362_("Boss", uuid);
            entry.m_128356_("Site", position.m_121878_());

            entries.add(entry);
        });

        tag.m_128365_("Active", entries);
        return tag;
    }
}

/*
 * Saved world data that holds one karma Entry per player id and reads and writes it as a list of
 * compound tags under "Players". Karma and KarmaSync reach it through get, and entries are created
 * on first lookup.
 */
package com.beltalio.hauntedhallows.karma;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

public final class KarmaData extends SavedData {
    private final Map<UUID, Entry> players = new HashMap<>();

    /**
     * Mutable per-player state; callers change fields directly and must mark the data dirty for it
     * to be saved.
     */
    public static final class Entry {
        int score;
        int goodTicks;
        boolean enabled = true;
        boolean hadHero;
        long nextTrade;
    }

    public static KarmaData get(ServerPlayer player) {
        // Always resolves through one server-wide level's storage under the same name, whatever
        // level the player is in.
        return player.m_284548_().m_7654_().m_129783_().m_8895_()
                .m_164861_(KarmaData::load, KarmaData::new, "hauntedhallows_karma");
    }

    Entry entry(UUID id) {
        // An unknown id gets a fresh entry that starts enabled with score 0, so reads never return
        // null.
        return players.computeIfAbsent(id, ignored -> new Entry());
    }

    public static KarmaData load(CompoundTag tag) {
        KarmaData data = new KarmaData();
        // The 10 limits the list to compound tags.
        ListTag list = tag.m_128437_("Players", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag saved = list.m_128728_(i);
            // Entries without an id cannot be keyed and are dropped.
            if (!saved.m_128403_("Id")) continue;
            Entry entry = new Entry();
            // Clamps values from disk to the same ranges the live code keeps; goodTicks stays
            // below a full minute.
            entry.score = Math.max(-100, Math.min(100, saved.m_128451_("Score")));
            entry.goodTicks = Math.max(0, Math.min(20 * 60 - 1, saved.m_128451_("GoodTicks")));
            // Stored inverted so a missing key loads as enabled.
            entry.enabled = !saved.m_128471_("Disabled");
            entry.hadHero = saved.m_128471_("HadHero");
            entry.nextTrade = saved.m_128454_("NextTrade");
            data.players.put(saved.m_128342_("Id"), entry);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        players.forEach((id, entry) -> {
            CompoundTag saved = new CompoundTag();
            saved.m_128362_("Id", id);
            saved.m_128405_("Score", entry.score);
            saved.m_128405_("GoodTicks", entry.goodTicks);
            saved.m_128379_("Disabled", !entry.enabled);
            saved.m_128379_("HadHero", entry.hadHero);
            saved.m_128356_("NextTrade", entry.nextTrade);
            list.add(saved);
        });
        tag.m_128365_("Players", list);
        return tag;
    }
}

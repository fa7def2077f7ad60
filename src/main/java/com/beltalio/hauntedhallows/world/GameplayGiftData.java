/*
 * Records which players have received a journal, as one saved-data record in the overworld's
 * storage, so every dimension shares the same set. The set is written as a list of UUID strings
 * and rebuilt from that list on load.
 */
package com.beltalio.hauntedhallows.world;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class GameplayGiftData extends SavedData {
    private final Set<UUID> journals = new HashSet<>();

    public static GameplayGiftData get(ServerLevel level) {
        return level.m_7654_().m_129783_().m_8895_().m_164861_(GameplayGiftData::load,
                GameplayGiftData::new, "hauntedhallows_gameplay_gifts");
    }

    public boolean hasJournal(UUID player) {
        return journals.contains(player);
    }

    public void markJournal(UUID player) {
        // add returns false for a player already present, so a repeated mark does not dirty the
        // record.
        if (journals.add(player)) {
            m_77762_();
        }
    }

    public static GameplayGiftData load(CompoundTag tag) {
        GameplayGiftData data = new GameplayGiftData();
        // 8 is the string tag type
        ListTag list = tag.m_128437_("Journals", 8);

        // Entries that are not valid UUID strings are dropped one by one, so a single bad entry
        // does not abort the load.
        for (int i = 0; i < list.size(); i++) {
            try {
                data.journals.add(UUID.fromString(list.m_128778_(i)));
            } catch (IllegalArgumentException ignored) {
            }
        }

        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        // Entry order follows HashSet iteration and carries no meaning.
        journals.forEach(uuid -> list.add(StringTag.m_129297_(uuid.toString())));
        tag.m_128365_("Journals", list);
        return tag;
    }
}

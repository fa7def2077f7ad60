/*
 * Per-level saved set of broken bunting connection ids. markBroken adds an id and consume removes
 * it, each calling m_77762_ only when the set changed, so consume succeeds at most once per mark;
 * the set is saved as a list of UUID strings under Broken.
 */
package com.beltalio.hauntedhallows.decoration;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class BuntingLinks extends SavedData {
    private final Set<UUID> broken = new HashSet<>();

    public static BuntingLinks get(ServerLevel level) {
        // Loads existing data through load or creates an empty instance, stored under the
        // hauntedhallows_bunting_links key.
        return level.m_8895_().m_164861_(tag -> load(tag), BuntingLinks::new, "hauntedhallows_bunting_links");
    }

    public void markBroken(UUID connectionId) {
        if (broken.add(connectionId)) m_77762_();
    }

    public boolean consume(UUID connectionId) {
        if (!broken.remove(connectionId)) return false;
        m_77762_();
        return true;
    }

    public static BuntingLinks load(CompoundTag tag) {
        BuntingLinks data = new BuntingLinks();
        // 8 is the string tag type
        ListTag entries = tag.m_128437_("Broken", 8);
        for (int i = 0; i < entries.size(); i++) {
            try {
                data.broken.add(UUID.fromString(entries.m_128778_(i)));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag entries = new ListTag();
        for (UUID id : broken) entries.add(StringTag.m_129297_(id.toString()));
        tag.m_128365_("Broken", entries);
        return tag;
    }
}

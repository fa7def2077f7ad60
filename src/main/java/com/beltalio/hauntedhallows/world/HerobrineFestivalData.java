/*
 * Tracks whether Herobrine is present, as a persisted flag in the overworld's storage, and turns a
 * caller-supplied condition into one-shot edge events. appeared reports the change from absent to
 * present, and ended reports the change back.
 */
package com.beltalio.hauntedhallows.world;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class HerobrineFestivalData extends SavedData {
    private boolean present;

    public static HerobrineFestivalData get(ServerLevel level) {
        return level.m_7654_().m_129783_().m_8895_().m_164861_(HerobrineFestivalData::load,
                HerobrineFestivalData::new, "hauntedhallows_herobrine_festival");
    }

    /**
     * Returns true only on the change from absent to present. Calling appeared(true) twice gives
     * true, then false. Calling appeared(false) never changes the state.
     */
    public boolean appeared(boolean possible) {
        if (!possible || present) {
            return false;
        }

        present = true;
        m_77762_();
        return true;
    }

    /**
     * Mirrors appeared. After an appearance, ended(false) returns true once and then false.
     * ended(true) leaves the flag untouched.
     */
    public boolean ended(boolean possible) {
        if (possible || !present) {
            return false;
        }

        present = false;
        m_77762_();
        return true;
    }

    public static HerobrineFestivalData load(CompoundTag tag) {
        HerobrineFestivalData data = new HerobrineFestivalData();
        data.present = tag.m_128471_("Present");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("Present", present);
        return tag;
    }
}

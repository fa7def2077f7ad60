/*
 * Stores the Hallow Night main switch and five feature toggles as one record in the overworld's
 * saved-data storage. get resolves the overworld from whichever level it is given, so all
 * dimensions read and write the same instance. Each field maps to its own tag name in load and
 * save. Every setter marks the record dirty only when the value actually changes.
 */
package com.beltalio.hauntedhallows.world;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class HallowNightSavedData extends SavedData {
    private static final String DATA_NAME = "hauntedhallows_hallow_night";
    private static final String ACTIVE_TAG = "Active";
    private static final String WORLD_PARTICLES_TAG = "WorldParticles";
    private static final String AMBIENT_SOUNDS_TAG = "AmbientSounds";
    private static final String PUMPKIN_HEADS_TAG = "PumpkinHeads";
    private static final String HEROBRINE_ENCOUNTERS_TAG = "HerobrineEncounters";
    private static final String VAMPIRE_BURN_IN_DAYLIGHT_TAG = "VampireBurnInDaylight";

    /**
     * The main switch starts off in a new world, while every feature toggle starts on.
     */
    private boolean enabled = false;
    private boolean worldParticlesEnabled = true;
    private boolean ambientSoundsEnabled = true;
    private boolean pumpkinHeadsEnabled = true;
    private boolean herobrineEncountersEnabled = true;
    private boolean vampireBurnInDaylightEnabled = true;

    public static HallowNightSavedData get(ServerLevel level) {
        ServerLevel overworld = level.m_7654_().m_129783_();
        return overworld.m_8895_().m_164861_(HallowNightSavedData::load, HallowNightSavedData::new, DATA_NAME);
    }

    /**
     * Only Active is read directly, so a missing key gives false. The toggles go through
     * getBooleanOrDefault, so a tag lacking one of them leaves that feature on rather than off.
     */
    private static HallowNightSavedData load(CompoundTag tag) {
        HallowNightSavedData data = new HallowNightSavedData();
        data.enabled = tag.m_128471_(ACTIVE_TAG);
        data.worldParticlesEnabled = getBooleanOrDefault(tag, WORLD_PARTICLES_TAG, true);
        data.vampireBurnInDaylightEnabled = getBooleanOrDefault(tag, VAMPIRE_BURN_IN_DAYLIGHT_TAG, true);
        data.ambientSoundsEnabled = getBooleanOrDefault(tag, AMBIENT_SOUNDS_TAG, true);
        data.pumpkinHeadsEnabled = getBooleanOrDefault(tag, PUMPKIN_HEADS_TAG, true);
        data.herobrineEncountersEnabled = getBooleanOrDefault(tag, HEROBRINE_ENCOUNTERS_TAG, true);
        return data;
    }

    private static boolean getBooleanOrDefault(CompoundTag tag, String key, boolean defaultValue) {
        // For example, a tag without PumpkinHeads returns the default true, while a tag storing
        // PumpkinHeads as false returns false.
        return tag.m_128441_(key) ? tag.m_128471_(key) : defaultValue;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // All six fields are written on every save, so after a save the defaults in load only
        // apply to keys that were never written.
        tag.m_128379_(ACTIVE_TAG, this.enabled);
        tag.m_128379_(WORLD_PARTICLES_TAG, this.worldParticlesEnabled);
        tag.m_128379_(AMBIENT_SOUNDS_TAG, this.ambientSoundsEnabled);
        tag.m_128379_(PUMPKIN_HEADS_TAG, this.pumpkinHeadsEnabled);
        tag.m_128379_(HEROBRINE_ENCOUNTERS_TAG, this.herobrineEncountersEnabled);
        tag.m_128379_(VAMPIRE_BURN_IN_DAYLIGHT_TAG, this.vampireBurnInDaylightEnabled);
        return tag;
    }

    public boolean isVampireBurnInDaylightEnabled() {
        return this.vampireBurnInDaylightEnabled;
    }

    public void setVampireBurnInDaylightEnabled(boolean enabled) {
        // Skipping the dirty mark when nothing changed avoids rewriting unchanged data. The other
        // setters follow the same pattern.
        if (this.vampireBurnInDaylightEnabled != enabled) {
            this.vampireBurnInDaylightEnabled = enabled;
            this.m_77762_();
        }
    }

    public boolean areHerobrineEncountersEnabled() {
        return this.herobrineEncountersEnabled;
    }

    public void setHerobrineEncountersEnabled(boolean enabled) {
        if (this.herobrineEncountersEnabled != enabled) {
            this.herobrineEncountersEnabled = enabled;
            this.m_77762_();
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Changes only the main switch. The feature toggles are kept separately, so turning it off and
     * back on restores the earlier feature choices.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            this.m_77762_();
        }
    }

    public boolean areWorldParticlesEnabled() {
        return this.worldParticlesEnabled;
    }

    public void setWorldParticlesEnabled(boolean enabled) {
        if (this.worldParticlesEnabled != enabled) {
            this.worldParticlesEnabled = enabled;
            this.m_77762_();
        }
    }

    public boolean areAmbientSoundsEnabled() {
        return this.ambientSoundsEnabled;
    }

    public void setAmbientSoundsEnabled(boolean enabled) {
        if (this.ambientSoundsEnabled != enabled) {
            this.ambientSoundsEnabled = enabled;
            this.m_77762_();
        }
    }

    public boolean arePumpkinHeadsEnabled() {
        return this.pumpkinHeadsEnabled;
    }

    public void setPumpkinHeadsEnabled(boolean enabled) {
        if (this.pumpkinHeadsEnabled != enabled) {
            this.pumpkinHeadsEnabled = enabled;
            this.m_77762_();
        }
    }
}

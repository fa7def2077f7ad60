// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundSource: holds only what Haunted Hallows uses.
package net.minecraft.sounds;

public enum SoundSource {
    /**
     * This enum lacks MASTER, MUSIC, WEATHER and VOICE, so its ordinals differ from Minecraft's.
     */
    BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, RECORDS;
}

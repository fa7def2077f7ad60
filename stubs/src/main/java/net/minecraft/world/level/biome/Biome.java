// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.biome.Biome: holds only what Haunted Hallows uses.
package net.minecraft.world.level.biome;

public final class Biome {
    private final MobSpawnSettings mobSettings;
    public Biome(MobSpawnSettings mobSettings) { this.mobSettings = mobSettings; }
    public MobSpawnSettings m_47518_() { return mobSettings; }
}

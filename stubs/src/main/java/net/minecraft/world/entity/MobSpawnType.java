// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.MobSpawnType: holds only what Haunted Hallows uses.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, CHUNK_GENERATION, EVENT, TRIGGERED, SPAWN_EGG, COMMAND
}

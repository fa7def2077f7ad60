// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.MobCategory: holds only what Haunted Hallows uses.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, AMBIENT, WATER_CREATURE, UNDERGROUND_WATER_CREATURE, MISC
}

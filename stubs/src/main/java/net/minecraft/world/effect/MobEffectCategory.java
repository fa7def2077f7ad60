// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffectCategory: holds only what Haunted Hallows uses.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}

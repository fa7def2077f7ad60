// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffectInstance: holds only what Haunted Hallows uses.
package net.minecraft.world.effect;

public class MobEffectInstance {
}

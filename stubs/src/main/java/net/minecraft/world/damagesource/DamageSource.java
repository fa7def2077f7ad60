// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageSource: holds only what Haunted Hallows uses.
package net.minecraft.world.damagesource;

public class DamageSource {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageTypes: holds only what Haunted Hallows uses.
package net.minecraft.world.damagesource;

public interface DamageTypes {
}

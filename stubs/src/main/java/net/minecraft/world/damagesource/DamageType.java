// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageType: holds only what Haunted Hallows uses.
package net.minecraft.world.damagesource;

public class DamageType {
}

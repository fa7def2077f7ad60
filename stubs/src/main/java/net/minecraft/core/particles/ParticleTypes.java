// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleTypes: holds only what Haunted Hallows uses.
package net.minecraft.core.particles;

public class ParticleTypes {
}

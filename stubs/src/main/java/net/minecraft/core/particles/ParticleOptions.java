// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleOptions: holds only what Haunted Hallows uses.
package net.minecraft.core.particles;

public interface ParticleOptions {
}

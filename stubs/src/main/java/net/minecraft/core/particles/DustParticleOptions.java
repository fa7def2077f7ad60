// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.DustParticleOptions: holds only what Haunted Hallows uses.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements net.minecraft.core.particles.ParticleOptions {
    public final Vector3f color;
    public final float scale;
    /**
     * Scale is not clamped to 0.01–4 as in Minecraft.
     */
    public DustParticleOptions(Vector3f color, float scale) { this.color = color; this.scale = scale; }
}

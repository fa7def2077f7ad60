// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.SimpleParticleType: holds only what Haunted Hallows uses.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class SimpleParticleType implements ParticleOptions {
    public final ResourceLocation id;
    public SimpleParticleType(ResourceLocation id) { this.id = id; }
    public String toString() { return id.toString(); }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleTypes: holds only what Haunted Hallows uses.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

/**
 * Each type only holds its id and goes into no registry, unlike Minecraft, which registers every
 * particle type.
 */
public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType(new ResourceLocation("flame"));
    public static final SimpleParticleType f_123745_ = new SimpleParticleType(new ResourceLocation("soul_fire_flame"));
    public static final SimpleParticleType f_123746_ = new SimpleParticleType(new ResourceLocation("soul"));
    public static final SimpleParticleType f_123755_ = new SimpleParticleType(new ResourceLocation("large_smoke"));
    public static final SimpleParticleType f_123759_ = new SimpleParticleType(new ResourceLocation("poof"));
    public static final SimpleParticleType f_123762_ = new SimpleParticleType(new ResourceLocation("smoke"));
    public static final SimpleParticleType f_123769_ = new SimpleParticleType(new ResourceLocation("splash"));
    public static final SimpleParticleType f_123772_ = new SimpleParticleType(new ResourceLocation("current_down"));
    public static final SimpleParticleType f_123783_ = new SimpleParticleType(new ResourceLocation("crimson_spore"));
    public static final SimpleParticleType f_123790_ = new SimpleParticleType(new ResourceLocation("angry_villager"));
    public static final SimpleParticleType f_123809_ = new SimpleParticleType(new ResourceLocation("enchant"));
    public static final SimpleParticleType f_123810_ = new SimpleParticleType(new ResourceLocation("end_rod"));
    public static final SimpleParticleType f_123812_ = new SimpleParticleType(new ResourceLocation("explosion_emitter"));
}

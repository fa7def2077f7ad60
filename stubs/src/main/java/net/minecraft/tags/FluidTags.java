// Stand-in for Minecraft 1.20.1's net.minecraft.tags.FluidTags: holds only what Haunted Hallows uses.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    public static final TagKey<Fluid> f_13132_ = TagKey.m_203882_(ResourceKey.m_135788_(new ResourceLocation("fluid")), new ResourceLocation("lava"));
}

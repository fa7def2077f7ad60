// Stand-in for Minecraft 1.20.1's net.minecraft.tags.BiomeTags: holds only what Haunted Hallows uses.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public interface BiomeTags {
    TagKey<Biome> f_207609_ = TagKey.m_203882_(Registries.f_256952_, new ResourceLocation("is_taiga")), f_207612_ = TagKey.m_203882_(Registries.f_256952_, new ResourceLocation("is_nether"));
}

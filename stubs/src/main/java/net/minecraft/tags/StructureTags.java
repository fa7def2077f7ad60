// Stand-in for Minecraft 1.20.1's net.minecraft.tags.StructureTags: holds only what Haunted Hallows uses.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;

public interface StructureTags {
    TagKey<Structure> VILLAGE = TagKey.m_203882_(Registries.f_256944_, new ResourceLocation("village"));
}

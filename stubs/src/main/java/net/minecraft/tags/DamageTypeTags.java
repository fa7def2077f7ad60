// Stand-in for Minecraft 1.20.1's net.minecraft.tags.DamageTypeTags: holds only what Haunted Hallows uses.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags {
    TagKey<DamageType> f_268524_ = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("is_projectile"));
    TagKey<DamageType> BYPASSES_ARMOR = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("bypasses_armor"));
    TagKey<DamageType> BYPASSES_RESISTANCE = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("bypasses_resistance"));
}

package com.beltalio.hauntedhallows.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Custom {@link DamageType} resource keys. The damage types themselves are
 * declared by data pack JSON entries with matching names.
 */
public final class ModDamageTypes {

    /** Holy damage. */
    public static final ResourceKey<DamageType> HOLY = ResourceKey.m_135785_(
        Registries.f_268580_, new ResourceLocation("hauntedhallows", "holy"));

    /**
     * Only the key lives in code; its path "holy" must stay equal to the data pack entry's name.
     */
    private ModDamageTypes() {}
}

/*
 * Decides whether a living entity is native to the Nether: either its type carries the mod's
 * NETHER_NATIVE tag, or it appears in the spawn lists of a biome in the Nether biome tag. The
 * spawn-based set is built lazily from the level's registry access and cached in static fields. It
 * is rebuilt whenever a different registry access instance is passed in.
 */
package com.beltalio.hauntedhallows.combat;

import com.beltalio.hauntedhallows.registry.ModTags;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;

public final class NetherNativeMobHelper {
    /**
     * Compared by identity with the incoming registry access; it starts null, so the first lookup
     * always builds the set.
     */
    private static RegistryAccess cachedRegistryAccess;
    private static Set<EntityType<?>> cachedTypes = Set.of();

    private NetherNativeMobHelper() {
    }

    public static boolean isNetherNative(LivingEntity entity) {
        if (entity.m_6095_().m_204039_(ModTags.EntityTypes.NETHER_NATIVE)) {
            return true;
        }
        // The tag check runs first, so tagged types never enter the synchronized cache lookup.
        return getNetherSpawnTypes(entity.m_9236_().m_9598_()).contains(entity.m_6095_());
    }

    // Collects every entity type that spawns in a nether biome; rebuilt only when the registry access changes.
    private static synchronized Set<EntityType<?>> getNetherSpawnTypes(RegistryAccess registryAccess) {
        if (cachedRegistryAccess == registryAccess) {
            return cachedTypes;
        }

        // An identity-based set fits because each entity type is a single registered instance.
        Set<EntityType<?>> types = Collections.newSetFromMap(new IdentityHashMap<>());
        Registry<Biome> biomes = registryAccess.m_175515_(Registries.f_256952_);
        biomes.m_203611_()
                .filter(holder -> holder.m_203656_(BiomeTags.f_207612_))
                .forEach(holder -> {
                    MobSpawnSettings settings = holder.m_203334_().m_47518_();
                    // Every mob category is scanned, so spawn entries of any category count, not
                    // only monsters.
                    for (MobCategory category : MobCategory.values()) {
                        for (MobSpawnSettings.SpawnerData spawn : settings.m_151798_(category).m_146338_()) {
                            types.add(spawn.f_48404_);
                        }
                    }
                });
        // Both fields are assigned only after the set is complete and while the lock is held, so a
        // caller never gets a partly filled set.
        cachedRegistryAccess = registryAccess;
        cachedTypes = Collections.unmodifiableSet(types);
        return cachedTypes;
    }
}

/*
 * Collects costume textures on each resource reload and maps a visitor's UUID to one of them. The
 * prepare step lists hauntedhallows .png files under textures/entity/villager_costumes, sorted so
 * a UUID keeps its index while the found set stays the same. The apply step publishes an immutable
 * copy into the shared volatile list that forVisitor reads.
 */
package com.beltalio.hauntedhallows.client;

import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/** Reload listener collecting the villager costume textures. */
public final class VillagerCostumes extends SimplePreparableReloadListener<List<ResourceLocation>> {

    private static final ResourceLocation FALLBACK =
            new ResourceLocation("minecraft", "textures/entity/villager/villager.png");

    /**
     * Replaced whole on each reload, never changed in place; it starts empty, so lookups before
     * the first reload get FALLBACK.
     */
    private static volatile List<ResourceLocation> costumes = List.of();

    @Override
    protected List<ResourceLocation> m_5944_(ResourceManager resources, ProfilerFiller profiler) {
        return resources.m_214159_("textures/entity/villager_costumes",
                        id -> id.m_135827_().equals("hauntedhallows") && id.m_135815_().endsWith(".png"))
                .keySet().stream()
                .sorted()
                .toList();
    }

    @Override
    protected void m_5787_(List<ResourceLocation> found, ResourceManager resources,
            ProfilerFiller profiler) {
        costumes = List.copyOf(found);
    }

    /** The costume a visitor shows - the same one every time. */
    public static ResourceLocation forVisitor(UUID visitor) {
        // Reads the list once, so the size check and the index use the same list even if a reload
        // swaps it meanwhile. floorMod keeps negative hashes in range: a hash of -7 with 3
        // costumes gives index 2.
        List<ResourceLocation> available = costumes;
        return available.isEmpty()
                ? FALLBACK
                : available.get(Math.floorMod(visitor.hashCode(), available.size()));
    }
}

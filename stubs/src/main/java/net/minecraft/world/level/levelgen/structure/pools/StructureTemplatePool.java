// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class StructureTemplatePool {
    /**
     * Reads only a pool id, from a built-in registry; Minecraft's looks ids up in the datapack
     * registry and accepts inline pools.
     */
    public static final Codec<Holder<StructureTemplatePool>> f_210555_ = ResourceLocation.f_135803_.xmap(
            id -> BuiltInRegistries.<StructureTemplatePool>registry(Registries.f_256948_).m_246971_(ResourceKey.m_135785_(Registries.f_256948_, id)),
            pool -> pool.m_203543_().orElseThrow().m_135782_());
    // each element appears once per unit of weight
    private final List<StructurePoolElement> templates;
    public StructureTemplatePool(List<StructurePoolElement> templates) { this.templates = templates; }
    public StructurePoolElement getRandomTemplate(RandomSource random) { return templates.get(random.m_188503_(templates.size())); }
    public enum Projection {
        TERRAIN_MATCHING, RIGID
    }
}

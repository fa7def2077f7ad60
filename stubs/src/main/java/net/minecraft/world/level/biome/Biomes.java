// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.biome.Biomes: holds only what Haunted Hallows uses.
package net.minecraft.world.level.biome;

import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike Minecraft, which only makes biome keys here, this stub also registers each biome, with no
 * mob spawns.
 */
public abstract class Biomes {
    public static final ResourceKey<Biome> f_48202_ = register("plains");
    public static final ResourceKey<Biome> f_48209_ = register("nether_wastes");
    public static final ResourceKey<Biome> f_48210_ = register("the_end");
    public static final ResourceKey<Biome> f_48206_ = register("taiga");
    public static final ResourceKey<Biome> FOREST = register("forest");
    private static ResourceKey<Biome> register(String id) {
        ResourceLocation location = new ResourceLocation(id);
        Registry.register(BuiltInRegistries.<Biome>registry(Registries.f_256952_), location, new Biome(new MobSpawnSettings(Map.of())));
        return ResourceKey.m_135785_(Registries.f_256952_, location);
    }
}

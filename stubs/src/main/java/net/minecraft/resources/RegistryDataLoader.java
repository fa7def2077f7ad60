// Stand-in for Minecraft 1.20.1's net.minecraft.resources.RegistryDataLoader: reads the data packs' worldgen JSON and dimensions when a server starts.
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;

public final class RegistryDataLoader {
    private RegistryDataLoader() {}

    /**
     * Vanilla's loader decodes data-pack registries from a resource manager into a new registry
     * access, while this registers class-path JSON straight into the built-in registries and
     * rewires existing flat levels.
     */
    public static void load(MinecraftServer server) {
        Registry<StructureType<?>> types = BuiltInRegistries.registry(Registries.f_256938_);
        if (types.m_7745_(new ResourceLocation("jigsaw")) == null) Registry.register(types, "jigsaw", (StructureType<JigsawStructure>) () -> JigsawStructure.CODEC);
        files("worldgen/processor_list").forEach((id, json) -> Registry.register(BuiltInRegistries.registry(Registries.f_257011_), id, processors(json)));
        files("worldgen/template_pool").forEach((id, json) -> {
            List<StructurePoolElement> elements = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray("elements")) {
                JsonObject element = e.getAsJsonObject().getAsJsonObject("element");
                if (!element.has("location")) continue; // an empty element places nothing
                JsonElement list = element.get("processors");
                // An inline processor list gets a reference holder under the pool's own id, not a
                // direct holder as in vanilla.
                var processors = list == null ? null : list.isJsonPrimitive()
                        ? BuiltInRegistries.<StructureProcessorList>registry(Registries.f_257011_).m_246971_(ResourceKey.m_135785_(Registries.f_257011_, new ResourceLocation(list.getAsString())))
                        : new net.minecraft.core.Holder.Reference<>(ResourceKey.m_135785_(Registries.f_257011_, id), processors(list.getAsJsonObject()));
                StructurePoolElement pooled = StructurePoolElement.m_210531_(element.get("location").getAsString(), processors)
                        .apply(StructureTemplatePool.Projection.valueOf(element.get("projection").getAsString().toUpperCase()));
                for (int i = 0; i < e.getAsJsonObject().get("weight").getAsInt(); i++) elements.add(pooled);
            }
            Registry.register(BuiltInRegistries.registry(Registries.f_256948_), id, new StructureTemplatePool(elements));
        });
        files("worldgen/structure").forEach((id, json) -> {
            StructureType<?> type = types.m_7745_(new ResourceLocation(json.get("type").getAsString()));
            Registry.register(BuiltInRegistries.registry(Registries.f_256944_), id, parse(type.codec(), json, id));
        });
        files("worldgen/structure_set").forEach((id, json) -> {
            List<StructureSet.StructureSelectionEntry> entries = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray("structures")) {
                ResourceLocation structure = new ResourceLocation(e.getAsJsonObject().get("structure").getAsString());
                entries.add(new StructureSet.StructureSelectionEntry(BuiltInRegistries.<Structure>registry(Registries.f_256944_).m_246971_(ResourceKey.m_135785_(Registries.f_256944_, structure)), e.getAsJsonObject().get("weight").getAsInt()));
            }
            JsonObject placement = json.getAsJsonObject("placement");
            // Every set gets a random-spread placement from spacing, separation and salt alone,
            // while vanilla decodes the placement by its type and reads its other fields.
            Registry.register(BuiltInRegistries.registry(Registries.f_256998_), id, new StructureSet(entries, new RandomSpreadStructurePlacement(
                    placement.get("spacing").getAsInt(), placement.get("separation").getAsInt(), placement.get("salt").getAsInt())));
        });
        Map<ResourceLocation, JsonObject> dimensions = files("dimension");
        for (ServerLevel level : server.m_129785_()) {
            JsonObject dimension = dimensions.get(level.m_46472_().m_135782_());
            // Only flat dimensions are rebuilt, and only from biome, structure overrides and
            // layers, while vanilla's other flat settings are not read.
            if (dimension == null || !dimension.getAsJsonObject("generator").get("type").getAsString().equals("minecraft:flat")) continue;
            JsonObject settings = dimension.getAsJsonObject("generator").getAsJsonObject("settings");
            level.chunkGenerator = new ChunkGenerator() {};
            level.chunkGenerator.structureSets = new HashSet<>();
            level.chunkGenerator.biome = new net.minecraft.core.Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(settings.get("biome").getAsString())), null);
            JsonElement overrides = settings.get("structure_overrides");
            if (overrides != null) for (JsonElement set : overrides.isJsonArray() ? overrides.getAsJsonArray() : List.of(overrides)) level.chunkGenerator.structureSets.add(new ResourceLocation(set.getAsString()));
            List<BlockState> layers = new ArrayList<>();
            for (JsonElement layer : settings.getAsJsonArray("layers")) {
                Block block = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(layer.getAsJsonObject().get("block").getAsString()));
                for (int i = 0; i < layer.getAsJsonObject().get("height").getAsInt(); i++) layers.add(block.m_49966_());
            }
            int bottom = level.m_141937_();
            // Layers count up from the level's bottom: with bottom -64 and layers of heights 1 and
            // 3, y -64 gets the first block, -63 to -61 the second, and y -60 and up, or below
            // -64, air.
            level.generator = pos -> pos.m_123342_() >= bottom && pos.m_123342_() - bottom < layers.size() ? layers.get(pos.m_123342_() - bottom) : net.minecraft.world.level.block.Blocks.f_50016_.m_49966_();
        }
    }

    private static StructureProcessorList processors(JsonObject json) {
        List<StructureProcessor> list = new ArrayList<>();
        for (JsonElement p : json.getAsJsonArray("processors")) {
            StructureProcessorType<?> type = BuiltInRegistries.<StructureProcessorType<?>>registry(Registries.f_256983_)
                    .m_7745_(new ResourceLocation(p.getAsJsonObject().get("processor_type").getAsString()));
            list.add(parse(type.codec(), p.getAsJsonObject(), null));
        }
        return new StructureProcessorList(list);
    }

    private static <T> T parse(com.mojang.serialization.Codec<T> codec, JsonObject json, ResourceLocation id) {
        var result = codec.parse(NbtOps.INSTANCE, nbt(json));
        return result.result().orElseThrow(() -> new IllegalStateException("Bad " + (id == null ? json : id) + ": " + result.error().orElse("")));
    }

    /** every data/<namespace>/<kind>/<path>.json on the class path, by namespace:path */
    public static Map<ResourceLocation, JsonObject> files(String kind) {
        Map<ResourceLocation, JsonObject> out = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(RegistryDataLoader.class.getClassLoader().getResources("data"))) {
                URI uri = url.toURI();
                Path data;
                if (uri.getScheme().equals("jar")) {
                    FileSystem fs;
                    try { fs = FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException e) { fs = FileSystems.getFileSystem(uri); }
                    data = fs.getPath("data");
                } else data = Path.of(uri);
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path ns : namespaces.toList()) {
                        Path dir = ns.resolve(kind);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> walk = Files.walk(dir)) {
                            for (Path file : walk.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                                String path = dir.relativize(file).toString().replace('\\', '/');
                                out.put(new ResourceLocation(ns.getFileName().toString().replace("/", ""), path.substring(0, path.length() - 5)),
                                        JsonParser.parseString(Files.readString(file)).getAsJsonObject());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unable to read data/*/" + kind, e);
        }
        return out;
    }

    static Tag nbt(JsonElement json) {
        if (json.isJsonObject()) {
            CompoundTag tag = new CompoundTag();
            json.getAsJsonObject().entrySet().forEach(e -> tag.m_128365_(e.getKey(), nbt(e.getValue())));
            return tag;
        }
        if (json.isJsonArray()) {
            ListTag list = new ListTag();
            json.getAsJsonArray().forEach(e -> list.add(nbt(e)));
            return list;
        }
        if (json.getAsJsonPrimitive().isBoolean()) return NumericTag.of((byte) (json.getAsBoolean() ? 1 : 0));
        if (json.getAsJsonPrimitive().isNumber()) {
            Number n = json.getAsNumber();
            // Whole numbers become int tags and others double tags (2.0 gives 2, 0.5 stays 0.5),
            // while vanilla decodes registry JSON directly, not through NBT.
            return n.doubleValue() == Math.rint(n.doubleValue()) ? NumericTag.of(n.intValue()) : NumericTag.of(n.doubleValue());
        }
        return StringTag.m_129297_(json.getAsString());
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.tags.TagKey: holds only what Haunted Hallows uses.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Contents are read from tag JSON on the classpath at the first contains and then cached;
 * Minecraft's TagKey has no contains and takes tag contents from loaded data packs.
 */
public class TagKey<T> {
    private static final Map<String, Set<ResourceLocation>> CACHE = new ConcurrentHashMap<>();
    private static final Map<String, String> DIRS = Map.of("block", "blocks", "item", "items", "entity_type", "entity_types", "fluid", "fluids", "game_event", "game_events");
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { this.registry = registry; this.location = location; }
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); }
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return m_203882_(registry, location); }
    public ResourceLocation location() { return location; }
    public ResourceKey<? extends Registry<T>> registry() { return registry; }
    public boolean contains(ResourceLocation id) { return values(dir(), location, new HashSet<>()).contains(id); }
    private String dir() { ResourceLocation r = registry.m_135782_(); return r.m_135827_().equals("minecraft") ? DIRS.getOrDefault(r.m_135815_(), r.m_135815_()) : r.m_135827_() + "/" + r.m_135815_(); }
    private static Set<ResourceLocation> values(String dir, ResourceLocation tag, Set<String> seen) {
        String key = dir + "|" + tag;
        Set<ResourceLocation> cached = CACHE.get(key);
        if (cached != null || !seen.add(key)) return cached == null ? Set.of() : cached;
        Set<ResourceLocation> out = new LinkedHashSet<>();
        try {
            // A missing tag file or referenced tag just adds nothing, and an entry's required flag
            // is ignored, where Minecraft reports missing required entries.
            Enumeration<URL> urls = TagKey.class.getClassLoader().getResources("data/" + tag.m_135827_() + "/tags/" + dir + "/" + tag.m_135815_() + ".json");
            while (urls.hasMoreElements()) {
                try (InputStreamReader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    var json = JsonParser.parseReader(r).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) out.clear();
                    for (JsonElement e : json.getAsJsonArray("values")) {
                        String v = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        if (v.startsWith("#")) out.addAll(values(dir, new ResourceLocation(v.substring(1)), seen));
                        else out.add(new ResourceLocation(v));
                    }
                }
            }
        } catch (Exception e) { throw new IllegalStateException("Unable to read tag " + tag, e); }
        CACHE.put(key, out);
        return out;
    }
    public boolean equals(Object o) { return o instanceof TagKey<?> t && t.registry == registry && t.location.equals(location); }
    public int hashCode() { return 31 * registry.hashCode() + location.hashCode(); }
    public String toString() { return "TagKey[" + registry.m_135782_() + " / " + location + "]"; }
}

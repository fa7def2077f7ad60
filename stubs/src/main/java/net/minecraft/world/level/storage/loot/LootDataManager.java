// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.loot.LootDataManager: holds only what Haunted Hallows uses.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

// Reads data/<namespace>/loot_tables/<path>.json from the classpath on first use.
public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new ConcurrentHashMap<>();
    /**
     * Tables load lazily from the classpath here and are then cached, while Minecraft loads every
     * table from data packs on reload.
     */
    public LootTable m_278676_(ResourceLocation id) { return tables.computeIfAbsent(id, LootDataManager::load); }
    private static LootTable load(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/loot_tables/" + id.m_135815_() + ".json";
        try (InputStream in = LootDataManager.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? LootTable.f_79105_ : LootTable.fromJson(id, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (Exception e) {
            // A table that fails to parse throws here, while Minecraft logs the error and leaves
            // the table out.
            throw new IllegalStateException("Unable to read loot table " + id, e);
        }
    }
}

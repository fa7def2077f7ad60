// Stand-in for Forge's net.minecraftforge.common.ForgeHooks: holds only what Haunted Hallows uses.
package net.minecraftforge.common;

import com.google.gson.Gson;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.ForgeRegistries;

@SuppressWarnings("unchecked")
public class ForgeHooks {
    // plain JSON values as Gson reads them: maps, lists, numbers, strings
    private static final DynamicOps<Object> JSON = new DynamicOps<>() {
        public Object createInt(int value) { return value; }
        public Object createString(String value) { return value; }
        public Object createList(List<Object> values) { return values; }
        public Object createMap(Map<String, Object> values) { return values; }
        public Number getNumberValue(Object input) { return (Number) input; }
        public String getStringValue(Object input) { return (String) input; }
        public List<Object> getList(Object input) { return (List<Object>) input; }
        public Map<String, Object> getMap(Object input) { return (Map<String, Object>) input; }
    };
    private static List<IGlobalLootModifier> modifiers;
    /**
     * lootTableId is ignored here, whereas Forge first stores it on the context as the queried
     * table id that conditions can read.
     */
    public static ObjectArrayList<ItemStack> modifyLoot(ResourceLocation lootTableId, ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (IGlobalLootModifier m : modifiers()) generatedLoot = m.apply(generatedLoot, context);
        return generatedLoot;
    }
    // the entries of every data/forge/loot_modifiers/global_loot_modifiers.json, decoded by their "type" codec
    private static synchronized List<IGlobalLootModifier> modifiers() {
        if (modifiers != null) return modifiers;
        List<IGlobalLootModifier> all = new ArrayList<>();
        Registry<Codec<? extends IGlobalLootModifier>> codecs = BuiltInRegistries.registry(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
        ClassLoader cl = ForgeHooks.class.getClassLoader();
        try {
            for (URL list : Collections.list(cl.getResources("data/forge/loot_modifiers/global_loot_modifiers.json"))) {
                for (Object entry : (List<Object>) read(list).get("entries")) {
                    ResourceLocation id = new ResourceLocation((String) entry);
                    Map<String, Object> json = read(cl.getResource("data/" + id.m_135827_() + "/loot_modifiers/" + id.m_135815_() + ".json"));
                    all.add(codecs.m_7745_(new ResourceLocation((String) json.get("type"))).read(JSON, json));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return modifiers = all;
    }
    private static Map<String, Object> read(URL url) throws IOException {
        try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) { return new Gson().fromJson(r, Map.class); }
    }
}

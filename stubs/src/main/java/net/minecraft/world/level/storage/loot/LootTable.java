// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.loot.LootTable: holds only what Haunted Hallows uses.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.DynamicOps;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.ForgeHooks;

// Pools with rolls and conditions; item, tag and empty entries with weight and conditions; the set_count, set_nbt and copy_state functions.
public class LootTable {
    public static final LootTable f_79105_ = new LootTable(new ResourceLocation("empty"), List.of());
    private static final DynamicOps<JsonElement> JSON = new DynamicOps<>() {
        public JsonElement createInt(int value) { return new JsonPrimitive(value); }
        public JsonElement createString(String value) { return new JsonPrimitive(value); }
        public JsonElement createList(List<JsonElement> values) { JsonArray array = new JsonArray(); values.forEach(array::add); return array; }
        public JsonElement createMap(Map<String, JsonElement> values) { JsonObject object = new JsonObject(); values.forEach(object::add); return object; }
        public Number getNumberValue(JsonElement input) { return input.getAsNumber(); }
        public String getStringValue(JsonElement input) { return input.getAsString(); }
        public List<JsonElement> getList(JsonElement input) { return input.getAsJsonArray().asList(); }
        public Map<String, JsonElement> getMap(JsonElement input) { return input.getAsJsonObject().asMap(); }
    };
    private record Entry(List<Item> items, int weight, int[] count, List<LootItemCondition> conditions, net.minecraft.nbt.CompoundTag nbt, List<String> copyState) {}
    private record Pool(int[] rolls, List<Entry> entries, List<LootItemCondition> conditions) {}
    private final ResourceLocation id;
    private final List<Pool> pools;
    private LootTable(ResourceLocation id, List<Pool> pools) { this.id = id; this.pools = pools; }
    public static LootTable fromJson(ResourceLocation id, JsonObject json) {
        List<Pool> pools = new ArrayList<>();
        if (json.has("pools")) for (JsonElement p : json.getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            List<Entry> entries = new ArrayList<>();
            for (JsonElement e : pool.getAsJsonArray("entries")) {
                JsonObject entry = e.getAsJsonObject();
                // Only item, tag and empty entries are built here; any other entry type, such as
                // loot_table or alternatives, is skipped, while Minecraft uses it.
                String type = entry.get("type").getAsString().replace("minecraft:", "");
                int weight = entry.has("weight") ? entry.get("weight").getAsInt() : 1;
                int[] count = {1, 1};
                net.minecraft.nbt.CompoundTag nbt = null;
                List<String> copyState = new ArrayList<>();
                // Other functions, and any conditions placed on functions, are ignored here, while
                // Minecraft applies both.
                if (entry.has("functions")) for (JsonElement f : entry.getAsJsonArray("functions")) {
                    JsonObject function = f.getAsJsonObject();
                    // The add flag of set_count is not read here, so a count is always set and
                    // never added.
                    if (function.get("function").getAsString().replace("minecraft:", "").equals("set_count")) count = range(function.get("count"));
                    if (function.get("function").getAsString().replace("minecraft:", "").equals("copy_state")) function.getAsJsonArray("properties").forEach(n -> copyState.add(n.getAsString()));
                    if (function.get("function").getAsString().replace("minecraft:", "").equals("set_nbt")) nbt = net.minecraft.nbt.TagParser.m_129359_(function.get("tag").getAsString());
                }
                ResourceLocation name = entry.has("name") ? new ResourceLocation(entry.get("name").getAsString()) : null;
                List<LootItemCondition> conditions = conditions(entry);
                if (type.equals("item")) entries.add(new Entry(BuiltInRegistries.f_257033_.m_6612_(name).stream().toList(), weight, count, conditions, nbt, copyState));
                else if (type.equals("tag")) {
                    TagKey<Item> tag = TagKey.m_203882_(Registries.f_256913_, name);
                    List<Item> items = new ArrayList<>();
                    for (Item item : BuiltInRegistries.f_257033_) if (tag.contains(BuiltInRegistries.f_257033_.m_7981_(item))) items.add(item);
                    if (entry.has("expand") && entry.get("expand").getAsBoolean()) for (Item item : items) entries.add(new Entry(List.of(item), weight, count, conditions, nbt, copyState));
                    else entries.add(new Entry(items, weight, count, conditions, nbt, copyState));
                } else if (type.equals("empty")) entries.add(new Entry(List.of(), weight, count, conditions, nbt, copyState));
            }
            // Bonus rolls and entry quality are ignored here, while Minecraft scales them by luck.
            pools.add(new Pool(pool.has("rolls") ? range(pool.get("rolls")) : new int[] {1, 1}, entries, conditions(pool)));
        }
        return new LootTable(id, pools);
    }
    private static List<LootItemCondition> conditions(JsonObject owner) {
        List<LootItemCondition> conditions = new ArrayList<>();
        if (owner.has("conditions")) for (JsonElement c : owner.getAsJsonArray("conditions")) conditions.add(LootItemCondition.CODEC.read(JSON, c));
        return conditions;
    }
    /**
     * Only constant and min/max values are read here, while Minecraft also accepts binomial ones.
     */
    private static int[] range(JsonElement value) {
        if (value.isJsonPrimitive()) return new int[] {value.getAsInt(), value.getAsInt()};
        JsonObject object = value.getAsJsonObject();
        if (object.has("value")) return new int[] {object.get("value").getAsInt(), object.get("value").getAsInt()};
        return new int[] {(int) Math.floor(object.get("min").getAsFloat()), (int) Math.floor(object.get("max").getAsFloat())};
    }
    private static <V extends Comparable<V>> String name(BlockState state, Property<V> property) { return property.m_6940_(state.m_61143_(property)); }
    private static int roll(RandomSource random, int[] range) { return range[0] + random.m_188503_(range[1] - range[0] + 1); }
    public ObjectArrayList<ItemStack> m_287195_(LootParams params) {
        LootContext context = new LootContext(params, id);
        RandomSource random = context.m_230907_();
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        for (Pool pool : pools) {
            if (!pool.conditions.stream().allMatch(c -> c.test(context))) continue;
            for (int rolls = roll(random, pool.rolls); rolls > 0; rolls--) {
                List<Entry> live = pool.entries.stream().filter(e -> e.conditions.stream().allMatch(c -> c.test(context))).toList();
                int pick = live.stream().mapToInt(Entry::weight).sum();
                if (pick <= 0) break;
                pick = random.m_188503_(pick);
                for (Entry entry : live) {
                    if ((pick -= entry.weight) >= 0) continue;
                    for (Item item : entry.items) {
                        int count = roll(random, entry.count);
                        ItemStack stack = new ItemStack(item, count);
                        if (entry.nbt != null) stack.m_41751_(entry.nbt.m_6426_());
                        BlockState state = context.m_78953_(LootContextParams.f_81461_);
                        if (state != null) for (Property<?> p : state.m_61147_()) if (entry.copyState.contains(p.m_61708_())) stack.m_41698_("BlockStateTag").m_128359_(p.m_61708_(), name(state, p));
                        // Stacks are not split at the item's maximum stack size here, while
                        // Minecraft splits them.
                        if (count > 0) loot.add(stack);
                    }
                    break;
                }
            }
        }
        return ForgeHooks.modifyLoot(id, loot, context);
    }
}

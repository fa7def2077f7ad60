// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.loot.predicates.LootItemCondition: holds only what Haunted Hallows uses.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public interface LootItemCondition extends Predicate<LootContext> {
    // Reads random_chance, survives_explosion, block_state_property and forge:loot_table_id; conditions are not written back.
    Codec<LootItemCondition> CODEC = new Codec<>() {
        public <T> T write(DynamicOps<T> ops, LootItemCondition value) { throw new UnsupportedOperationException("Loot conditions are read-only"); }
        public <T> LootItemCondition read(DynamicOps<T> ops, T input) {
            Map<String, T> map = ops.getMap(input);
            String type = ops.getStringValue(map.get("condition"));
            switch (type.contains(":") ? type : "minecraft:" + type) {
                case "minecraft:random_chance" -> {
                    float chance = ops.getNumberValue(map.get("chance")).floatValue();
                    return context -> context.m_230907_().m_188501_() < chance;
                }
                // This always passes here, while Minecraft passes it with chance 1/radius when an
                // explosion radius parameter is given.
                case "minecraft:survives_explosion" -> { return context -> true; }
                case "minecraft:block_state_property" -> {
                    ResourceLocation block = new ResourceLocation(ops.getStringValue(map.get("block")));
                    Map<String, String> properties = new HashMap<>();
                    if (map.containsKey("properties")) ops.getMap(map.get("properties")).forEach((k, v) -> properties.put(k, ops.getStringValue(v)));
                    return context -> {
                        BlockState state = context.m_78953_(LootContextParams.f_81461_);
                        if (state == null || !block.equals(BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()))) return false;
                        for (Property<?> property : state.m_61147_()) {
                            String wanted = properties.get(property.m_61708_());
                            // Only exact string values are matched here, while Minecraft also
                            // accepts min/max ranges for properties.
                            if (wanted != null && !wanted.equals(name(state, property))) return false;
                        }
                        return true;
                    };
                }
                case "forge:loot_table_id" -> {
                    ResourceLocation id = new ResourceLocation(ops.getStringValue(map.get("loot_table_id")));
                    return context -> id.equals(context.getQueriedLootTableId());
                }
                // Other condition types, such as match_tool or killed_by_player, throw here, while
                // Minecraft reads them.
                default -> throw new IllegalArgumentException("Unknown loot condition " + type);
            }
        }
    };
    private static <V extends Comparable<V>> String name(BlockState state, Property<V> property) { return property.m_6940_(state.m_61143_(property)); }
}

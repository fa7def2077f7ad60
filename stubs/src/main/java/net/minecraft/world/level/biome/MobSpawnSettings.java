// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.biome.MobSpawnSettings: holds only what Haunted Hallows uses.
package net.minecraft.world.level.biome;

import java.util.List;
import java.util.Map;
import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class MobSpawnSettings {
    private final Map<MobCategory, List<SpawnerData>> spawners;
    public MobSpawnSettings(Map<MobCategory, List<SpawnerData>> spawners) { this.spawners = spawners; }
    public WeightedRandomList<SpawnerData> m_151798_(MobCategory category) { return WeightedRandomList.m_146328_(spawners.getOrDefault(category, List.of())); }
    /**
     * Holds only the entity type; Minecraft's spawner data also carries a weight and minimum and
     * maximum group counts.
     */
    public static class SpawnerData {
        public final EntityType<?> f_48404_;
        public SpawnerData(EntityType<?> type) { f_48404_ = type; }
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.loot.LootContext: holds only what Haunted Hallows uses.
package net.minecraft.world.level.storage.loot;

import java.util.NoSuchElementException;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final LootParams params;
    private final ResourceLocation queriedLootTableId;
    public LootContext(LootParams params, ResourceLocation queriedLootTableId) { this.params = params; this.queriedLootTableId = queriedLootTableId; }
    public ResourceLocation getQueriedLootTableId() { return queriedLootTableId; }
    /**
     * This is always the level's random here, while Minecraft's context can carry its own seeded
     * random.
     */
    public RandomSource m_230907_() { return params.level.f_46441_; }
    public ServerLevel m_78952_() { return params.level; }
    @SuppressWarnings("unchecked")
    public <T> T m_78953_(LootContextParam<T> param) { return (T) params.params.get(param); }
    public <T> T m_165124_(LootContextParam<T> param) {
        T value = m_78953_(param);
        if (value == null) throw new NoSuchElementException(param.toString());
        return value;
    }
}

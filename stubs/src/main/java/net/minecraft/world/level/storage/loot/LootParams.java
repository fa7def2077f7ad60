// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.loot.LootParams: holds only what Haunted Hallows uses.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    final ServerLevel level;
    final Map<LootContextParam<?>, Object> params;
    LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params) { this.level = level; this.params = params; }
    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();
        public Builder(ServerLevel level) { this.level = level; }
        public ServerLevel m_287258_() { return level; }
        public <T> Builder m_287286_(LootContextParam<T> param, T value) { params.put(param, value); return this; }
        public <T> Builder m_287289_(LootContextParam<T> param, T value) {
            if (value == null) params.remove(param); else params.put(param, value);
            return this;
        }
        @SuppressWarnings("unchecked")
        public <T> T m_287159_(LootContextParam<T> param) {
            T value = (T) params.get(param);
            if (value == null) throw new NoSuchElementException(param.toString());
            return value;
        }
        public LootParams m_287235_(LootContextParamSet set) {
            // Only required parameters are checked here, while Minecraft also rejects parameters
            // that the set does not allow.
            for (LootContextParam<?> param : set.required) if (!params.containsKey(param)) throw new IllegalArgumentException("Missing required parameter " + param);
            return new LootParams(level, Map.copyOf(params));
        }
    }
}

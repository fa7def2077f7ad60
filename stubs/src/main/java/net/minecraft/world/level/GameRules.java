// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.GameRules: holds only what Haunted Hallows uses.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final Key RULE_DOMOBSPAWNING = new Key("doMobSpawning"), f_46135_ = new Key("doMobLoot"), f_46136_ = new Key("doTileDrops"), RULE_NATURAL_REGENERATION = new Key("naturalRegeneration");
    private final Map<Key, Boolean> values = new HashMap<>();
    public boolean m_46207_(Key key) { return values.getOrDefault(key, true); }
    public boolean getBoolean(Key key) { return m_46207_(key); }
    public void set(Key key, boolean value) { values.put(key, value); }
    public static final class Key {
        private final String id;
        Key(String id) { this.id = id; }
        public String toString() { return id; }
    }
}

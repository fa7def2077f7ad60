// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemCooldowns: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> cooldowns = new HashMap<>();
    public boolean m_41519_(Item item) { return cooldowns.containsKey(item); }
    public void m_41524_(Item item, int ticks) { if (ticks > 0) cooldowns.put(item, ticks); else cooldowns.remove(item); }
    public void tick() { cooldowns.replaceAll((item, ticks) -> ticks - 1); cooldowns.values().removeIf(ticks -> ticks <= 0); }
}

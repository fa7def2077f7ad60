// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.loot.parameters.LootContextParamSet: holds only what Haunted Hallows uses.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public class LootContextParamSet {
    public final Set<LootContextParam<?>> required;
    public LootContextParamSet(Set<LootContextParam<?>> required) { this.required = required; }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.loot.predicates.LootItemCondition: holds only what Haunted Hallows uses.
package net.minecraft.world.level.storage.loot.predicates;

public interface LootItemCondition {
}

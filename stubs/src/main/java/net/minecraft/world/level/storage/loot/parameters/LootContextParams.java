// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.loot.parameters.LootContextParams: holds only what Haunted Hallows uses.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParams {
}

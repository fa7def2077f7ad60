// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.loot.LootContext: holds only what Haunted Hallows uses.
package net.minecraft.world.level.storage.loot;

public class LootContext {
}

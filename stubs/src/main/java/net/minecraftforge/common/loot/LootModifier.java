// Stand-in for Forge's net.minecraftforge.common.loot.LootModifier: holds only what Haunted Hallows uses.
package net.minecraftforge.common.loot;

public abstract class LootModifier implements net.minecraftforge.common.loot.IGlobalLootModifier {
}

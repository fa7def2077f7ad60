// Stand-in for Forge's net.minecraftforge.common.loot.IGlobalLootModifier: holds only what Haunted Hallows uses.
package net.minecraftforge.common.loot;

public interface IGlobalLootModifier {
}

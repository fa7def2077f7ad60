// Stand-in for Forge's net.minecraftforge.common.ForgeSpawnEggItem: holds only what Haunted Hallows uses.
package net.minecraftforge.common;

public class ForgeSpawnEggItem extends net.minecraft.world.item.SpawnEggItem {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Inventory: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.player;

public class Inventory {
}

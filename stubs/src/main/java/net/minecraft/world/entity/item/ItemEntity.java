// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.item.ItemEntity: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.item;

public class ItemEntity extends net.minecraft.world.entity.Entity {
}

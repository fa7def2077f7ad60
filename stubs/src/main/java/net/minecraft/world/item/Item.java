// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Item: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

public class Item implements net.minecraft.world.level.ItemLike {
    public static class Properties {
    }
}

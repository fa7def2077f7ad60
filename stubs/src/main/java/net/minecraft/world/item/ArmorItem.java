// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ArmorItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

public class ArmorItem extends net.minecraft.world.item.Item implements net.minecraft.world.item.Equipable {
    public enum Type {
        ;
    }
}

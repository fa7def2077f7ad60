// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ArmorMaterials: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

public enum ArmorMaterials implements net.minecraft.world.item.ArmorMaterial {
    ;
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Tiers: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

public enum Tiers implements net.minecraft.world.item.Tier {
    ;
}

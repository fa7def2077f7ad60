// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Tier: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

public interface Tier {
    int m_6609_();
    int m_6604_();
    float m_6631_();
    Ingredient m_6282_();
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemDisplayContext: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

/**
 * First-person, head and fixed contexts are absent, so GUI and GROUND have other ordinals than in
 * Minecraft.
 */
public enum ItemDisplayContext {
    NONE, THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, GUI, GROUND
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.PushReaction: holds only what Haunted Hallows uses.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL, DESTROY, BLOCK, IGNORE, PUSH_ONLY
}

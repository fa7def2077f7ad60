// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.navigation.GroundPathNavigation: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.ai.navigation;

public class GroundPathNavigation extends net.minecraft.world.entity.ai.navigation.PathNavigation {
}

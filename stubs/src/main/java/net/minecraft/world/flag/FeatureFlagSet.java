// Stand-in for Minecraft 1.20.1's net.minecraft.world.flag.FeatureFlagSet: holds only what Haunted Hallows uses.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.flag.FeatureFlags: holds only what Haunted Hallows uses.
package net.minecraft.world.flag;

public final class FeatureFlags {
    public static final FeatureFlagSet f_244332_ = new FeatureFlagSet();
}

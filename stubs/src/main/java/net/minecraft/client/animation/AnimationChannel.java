// Stand-in for Minecraft 1.20.1's net.minecraft.client.animation.AnimationChannel: holds only what Haunted Hallows uses.
package net.minecraft.client.animation;

public final class AnimationChannel {
    public static class Interpolations {
    }
    public static class Targets {
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.client.animation.AnimationDefinition: holds only what Haunted Hallows uses.
package net.minecraft.client.animation;

public final class AnimationDefinition {
    public static class Builder {
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.client.animation.AnimationDefinition: holds only what Haunted Hallows uses.
package net.minecraft.client.animation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AnimationDefinition {
    public final float length;
    public final boolean looping;
    public final Map<String, List<AnimationChannel>> boneAnimations;
    private AnimationDefinition(float length, boolean looping, Map<String, List<AnimationChannel>> boneAnimations) {
        this.length = length; this.looping = looping; this.boneAnimations = boneAnimations;
    }
    public static class Builder {
        private final float length;
        private boolean looping;
        private final Map<String, List<AnimationChannel>> animations = new LinkedHashMap<>();
        private Builder(float length) { this.length = length; }
        public static Builder m_232275_(float length) { return new Builder(length); }
        public Builder m_232274_() { looping = true; return this; }
        public Builder m_232279_(String bone, AnimationChannel channel) { animations.computeIfAbsent(bone, b -> new ArrayList<>()).add(channel); return this; }
        public AnimationDefinition m_232282_() { return new AnimationDefinition(length, looping, animations); }
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.client.animation.KeyframeAnimations: holds only what Haunted Hallows uses.
package net.minecraft.client.animation;

import net.minecraft.client.model.HierarchicalModel;
import org.joml.Vector3f;

public class KeyframeAnimations {
    public static void animate(HierarchicalModel<?> model, AnimationDefinition animation, long millis, float scale) {
        float seconds = millis / 1000.0F;
        if (animation.looping) seconds %= animation.length;
        final float time = seconds;
        animation.boneAnimations.forEach((bone, channels) -> model.part(bone).ifPresent(part -> {
            for (AnimationChannel channel : channels) {
                Keyframe[] frames = channel.keyframes;
                int from = 0;
                while (from < frames.length - 1 && frames[from + 1].timestamp <= time) from++;
                int to = Math.min(frames.length - 1, from + 1);
                float span = frames[to].timestamp - frames[from].timestamp;
                float alpha = span > 0 ? Math.min(1, Math.max(0, (time - frames[from].timestamp) / span)) : 0;
                channel.target.apply(part, frames[to].interpolation.apply(new Vector3f(), alpha, frames, from, to, scale));
            }
        }));
    }
    public static Vector3f m_253126_(float x, float y, float z) { return new Vector3f(x, -y, z); }
    public static Vector3f m_253186_(float x, float y, float z) { return new Vector3f(x, y, z).mul((float) Math.PI / 180.0F); }
    public static Vector3f m_253004_(double x, double y, double z) { return new Vector3f((float) (x - 1), (float) (y - 1), (float) (z - 1)); }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.client.animation.AnimationChannel: holds only what Haunted Hallows uses.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;
import org.joml.Vector3f;

public final class AnimationChannel {
    public final Target target;
    public final Keyframe[] keyframes;
    public AnimationChannel(Target target, Keyframe... keyframes) { this.target = target; this.keyframes = keyframes; }
    public interface Target { void apply(ModelPart part, Vector3f value); }
    public interface Interpolation { Vector3f apply(Vector3f out, float alpha, Keyframe[] keyframes, int from, int to, float scale); }
    public static class Interpolations {
        public static final Interpolation f_232229_ = (out, alpha, frames, from, to, scale) ->
            frames[from].target.lerp(frames[to].target, alpha, out).mul(scale);
    }
    public static class Targets {
        public static final Target f_232250_ = (p, v) -> { p.f_104200_ += v.x; p.f_104201_ += v.y; p.f_104202_ += v.z; };
        public static final Target f_232251_ = (p, v) -> { p.f_104203_ += v.x; p.f_104204_ += v.y; p.f_104205_ += v.z; };
        public static final Target f_232252_ = (p, v) -> { p.f_233553_ += v.x; p.f_233554_ += v.y; p.f_233555_ += v.z; };
    }
}

/*
 * Computes a bounding sphere for a head model and its optional overlay so the head can be sized
 * for display. Every cube corner that measure's visitors report is folded into one shared min/max
 * array, and that box becomes a centre and a radius that guiScale turns into a scale factor.
 */
package com.beltalio.hauntedhallows.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Vector3f;

public final class BossTrophyPresentation {

    private BossTrophyPresentation() {
    }

    public static Bounds measure(ModelPart head, ModelPart overlay, float scale, float lift) {
        // Slots 0 to 2 hold the running minimum x, y and z, and slots 3 to 5 hold the maximum;
        // starting at opposite infinities lets the first corner set both.
        double[] box = {
                Double.POSITIVE_INFINITY,
                Double.POSITIVE_INFINITY,
                Double.POSITIVE_INFINITY,
                Double.NEGATIVE_INFINITY,
                Double.NEGATIVE_INFINITY,
                Double.NEGATIVE_INFINITY
        };
        collect(head, box, scale, lift);
        if (overlay != null) {
            collect(overlay, box, scale, lift);
        }
        // If neither part reports a cube, the box keeps its infinities, so the centre comes out
        // NaN, the radius comes out infinite and guiScale returns 0.
        double x = (box[0] + box[3]) * 0.5;
        double y = (box[1] + box[4]) * 0.5;
        double z = (box[2] + box[5]) * 0.5;
        double hx = (box[3] - box[0]) * 0.5;
        double hy = (box[4] - box[1]) * 0.5;
        double hz = (box[5] - box[2]) * 0.5;
        return new Bounds(x, y, z, Math.sqrt(hx * hx + hy * hy + hz * hz));
    }

    public record Bounds(double x, double y, double z, double radius) {

        public float guiScale() {
            // The 0.001 floor keeps a zero radius, as when scale is 0, from dividing by zero; a 1
            // by 1 by 1 box has radius sqrt(0.75), about 0.866, giving roughly 0.554.
            return (float)(0.48 / Math.max(radius, 0.001));
        }
    }

    private static void collect(ModelPart part, double[] box, float scale, float lift) {
        part.m_171309_(new PoseStack(), (pose, path, index, cube) -> {
            // Visit all eight corners of the cube, grown by half a pixel on each side.
            for (int i = 0; i < 8; i++) {
                // Bit 0 of i picks the lower or upper x bound, bit 1 the y and bit 2 the z, so i =
                // 5 (binary 101) is upper x, lower y, upper z; each is scaled down by 16 before
                // the pose transform.
                float x = ((i & 1) == 0 ? cube.f_104335_ - 0.5F : cube.f_104338_ + 0.5F) / 16.0F;
                float y = ((i & 2) == 0 ? cube.f_104336_ - 0.5F : cube.f_104339_ + 0.5F) / 16.0F;
                float z = ((i & 4) == 0 ? cube.f_104337_ - 0.5F : cube.f_104340_ + 0.5F) / 16.0F;
                var point = pose.m_252922_().transformPosition(new Vector3f(x, y, z));
                double px = point.x() * scale;
                // Y and z are negated after the pose transform and scaling, and lift is added
                // after scaling, so it moves the result in output units.
                double py = -point.y() * scale + lift;
                double pz = -point.z() * scale;
                box[0] = Math.min(box[0], px);
                box[1] = Math.min(box[1], py);
                box[2] = Math.min(box[2], pz);
                box[3] = Math.max(box[3], px);
                box[4] = Math.max(box[4], py);
                box[5] = Math.max(box[5], pz);
            }
        });
    }
}

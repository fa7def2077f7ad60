// Stand-in for blaze3d's com.mojang.blaze3d.vertex.PoseStack: holds only what Haunted Hallows uses.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public static final class Pose {
    }
}

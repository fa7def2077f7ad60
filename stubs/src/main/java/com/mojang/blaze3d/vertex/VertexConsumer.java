// Stand-in for blaze3d's com.mojang.blaze3d.vertex.VertexConsumer: holds only what Haunted Hallows uses.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}

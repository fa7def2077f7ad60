// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.heightproviders.ConstantHeight: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.heightproviders;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.VerticalAnchor;

public class ConstantHeight extends HeightProvider {
    public final VerticalAnchor value;
    private ConstantHeight(VerticalAnchor value) { this.value = value; }
    public static ConstantHeight m_161956_(VerticalAnchor value) { return new ConstantHeight(value); }
    /**
     * Unlike Minecraft's, takes no WorldGenerationContext to resolve the anchor.
     */
    public int sample(RandomSource random) { return value.y; }
}

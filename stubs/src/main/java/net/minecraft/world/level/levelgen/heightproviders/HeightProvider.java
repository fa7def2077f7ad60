// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.heightproviders.HeightProvider: holds only what Haunted Hallows uses.
package net.minecraft.world.level.levelgen.heightproviders;

import com.mojang.serialization.Codec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.VerticalAnchor;

public abstract class HeightProvider {
    /**
     * Reads only {absolute: y}; Minecraft's codec also decodes other provider types.
     */
    public static final Codec<HeightProvider> f_161970_ = Codec.INT.fieldOf("absolute").codec()
            .xmap(y -> ConstantHeight.m_161956_(VerticalAnchor.m_158922_(y)), h -> ((ConstantHeight) h).value.y);
    public abstract int sample(RandomSource random);
}

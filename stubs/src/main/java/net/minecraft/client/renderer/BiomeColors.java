// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.BiomeColors: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public class BiomeColors {
    /**
     * Returns one fixed color for every position, unlike Minecraft, which averages nearby biomes.
     */
    public static int m_108811_(BlockGetter level, BlockPos pos) { return 0x3F76E4; }
}

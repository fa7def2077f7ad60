// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.DimensionSpecialEffects: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer;

import net.minecraft.world.phys.Vec3;

public abstract class DimensionSpecialEffects {
    /**
     * The arguments are kept nowhere in this stub.
     */
    public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap, boolean constantAmbientLight) {}
    public abstract Vec3 m_5927_(Vec3 fogColor, float sunHeight);
    public abstract boolean m_5781_(int x, int z);
    public enum SkyType {
        NONE, NORMAL, END;
    }
}

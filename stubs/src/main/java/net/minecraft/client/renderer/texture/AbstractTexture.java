// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.AbstractTexture: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.texture;

public class AbstractTexture {
    public boolean blur, mipmap;
    /**
     * Only records flags; Minecraft also sets GL filtering.
     */
    public void m_117960_(boolean blur, boolean mipmap) { this.blur = blur; this.mipmap = mipmap; }
}

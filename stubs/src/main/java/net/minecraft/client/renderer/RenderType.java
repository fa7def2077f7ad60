// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.RenderType: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final RenderType CUTOUT = new RenderType("cutout", null);
    public final String name;
    public final ResourceLocation texture;
    public RenderType(String name, ResourceLocation texture) { this.name = name; this.texture = texture; }
    public static RenderType m_110463_() { return CUTOUT; }
    /**
     * These return a new object on each call, unlike the game, which caches one type per texture.
     */
    public static RenderType m_110431_(ResourceLocation texture) { return new RenderType("entity_solid", texture); }
    public static RenderType m_110446_(ResourceLocation texture) { return new RenderType("entity_cutout", texture); }
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); }
    public static RenderType m_110473_(ResourceLocation texture) { return new RenderType("entity_translucent", texture); }
    public static RenderType m_110488_(ResourceLocation texture) { return new RenderType("eyes", texture); }
}

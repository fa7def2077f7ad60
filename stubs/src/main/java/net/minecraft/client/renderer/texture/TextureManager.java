// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.TextureManager: holds only what Haunted Hallows uses.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();
    /**
     * Loads nothing, unlike Minecraft, which reads the image.
     */
    public AbstractTexture m_118506_(ResourceLocation location) { return textures.computeIfAbsent(location, l -> new AbstractTexture()); }
}

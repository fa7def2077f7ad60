// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.FluidState: holds only what Haunted Hallows uses.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState(null), WATER = new FluidState(new ResourceLocation("water"));
    private final ResourceLocation id;
    private FluidState(ResourceLocation id) { this.id = id; }
    /**
     * Empty means only a null id here, while Minecraft's FluidState asks its fluid.
     */
    public boolean m_76178_() { return id == null; }
    public boolean isEmpty() { return m_76178_(); }
    public boolean m_205070_(TagKey<Fluid> tag) { return id != null && tag.contains(id); }
}

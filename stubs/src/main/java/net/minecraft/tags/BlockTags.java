// Stand-in for Minecraft 1.20.1's net.minecraft.tags.BlockTags: holds only what Haunted Hallows uses.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13106_ = create(new ResourceLocation("logs")), f_13035_ = create(new ResourceLocation("leaves")), f_13041_ = create(new ResourceLocation("flowers"));
    public static TagKey<Block> create(ResourceLocation id) { return TagKey.m_203882_(Registries.f_256747_, id); }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.CreativeModeTabs: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256731_ = ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation("spawn_eggs"));
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.enchantment.Enchantments: holds only what Haunted Hallows uses.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Enchantments {
    static final Registry<Enchantment> REGISTRY = BuiltInRegistries.registry(ResourceKey.m_135788_(new ResourceLocation("enchantment")));
    /**
     * Only silk touch is registered here; Minecraft registers every enchantment.
     */
    public static final Enchantment f_44985_ = Registry.register(REGISTRY, new ResourceLocation("silk_touch"), new Enchantment());
}

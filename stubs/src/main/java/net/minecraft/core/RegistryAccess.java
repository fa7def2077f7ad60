// Stand-in for Minecraft 1.20.1's net.minecraft.core.RegistryAccess: holds only what Haunted Hallows uses.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    RegistryAccess BUILTIN = new RegistryAccess() {};
    /**
     * Unlike Minecraft, never throws; unknown keys get empty registries.
     */
    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) { return BuiltInRegistries.registry(key); }
    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) { return m_175515_(key); }
}

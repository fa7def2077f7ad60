// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistry: holds only what Haunted Hallows uses.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    Registry<V> registry();
    default ResourceLocation getKey(V value) { return registry().m_7981_(value); }
    default V getValue(ResourceLocation id) { return registry().m_7745_(id); }
    default Collection<V> getValues() {
        Collection<V> all = new ArrayList<>();
        registry().forEach(all::add);
        return all;
    }
}

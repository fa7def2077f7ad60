// Stand-in for Forge's net.minecraftforge.registries.RegistryObject: holds only what Haunted Hallows uses.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    final ResourceLocation id;
    T value;
    RegistryObject(ResourceLocation id) { this.id = id; }
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }
}

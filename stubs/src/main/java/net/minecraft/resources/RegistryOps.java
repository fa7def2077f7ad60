// Stand-in for Minecraft 1.20.1's net.minecraft.resources.RegistryOps: holds only what Haunted Hallows uses.
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;
import java.util.List;
import java.util.Map;
import net.minecraft.core.RegistryAccess;

/**
 * Only forwards these eight operations, while vanilla's RegistryOps also looks up registry holders
 * and owners for codecs, which this stub cannot.
 */
public class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    public final RegistryAccess registries;
    private RegistryOps(DynamicOps<T> delegate, RegistryAccess registries) { this.delegate = delegate; this.registries = registries; }
    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, RegistryAccess registries) { return new RegistryOps<>(delegate, registries); }
    public T createInt(int value) { return delegate.createInt(value); }
    public T createString(String value) { return delegate.createString(value); }
    public T createList(List<T> values) { return delegate.createList(values); }
    public T createMap(Map<String, T> values) { return delegate.createMap(values); }
    public Number getNumberValue(T input) { return delegate.getNumberValue(input); }
    public String getStringValue(T input) { return delegate.getStringValue(input); }
    public List<T> getList(T input) { return delegate.getList(input); }
    public Map<String, T> getMap(T input) { return delegate.getMap(input); }
}
